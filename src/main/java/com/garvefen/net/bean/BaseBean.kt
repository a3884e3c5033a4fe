package com.garvefen.net.bean

/**
 * The shape of every server reply: a code (0 = success), a message and the data.
 */
open class BaseBean<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)
