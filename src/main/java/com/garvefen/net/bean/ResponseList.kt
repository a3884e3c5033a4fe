/*
 * ListData holds only the list, so Gson drops any other field found under data.
 */
package com.garvefen.net.bean

/**
 * A reply whose data holds a list: `{"code":0,"msg":"","data":{"list":[...]}}`.
 */
class ResponseList<T>(
    val code: Int,
    val msg: String?,
    val data: ListData<T>
) {
    class ListData<T>(val list: List<T>)
}
