package com.garvefen.net.bean

/**
 * A reply whose data is one object.
 */
class Response<T>(
    val code: Int,
    val msg: String?,
    val data: T
)
