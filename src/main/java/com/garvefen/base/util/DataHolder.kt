/*
 * Keeps objects in one process-wide map under string keys, holding each through a weak reference
 * so it can be collected once nothing else holds it.
 */
package com.garvefen.base.util

import java.lang.ref.WeakReference
import java.util.HashMap

object DataHolder {

    private val dataList = HashMap<Any, Any>()

    fun getData(key: String): Any? {
        return (dataList[key] as WeakReference<*>?)?.get()
    }

    fun setData(key: String, obj: Any) {
        dataList[key] = WeakReference(obj)
    }
    const val SHARE_WEB_IMAGE = "share_web_image"
}
