/*
 * A missing connectivity service and a missing active network both give false, because the chain
 * must equal true exactly.
 */
package com.garvefen.base.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state of the device.
 */
object ConnectedUtils {

    /**
     * True while the device has a connected network.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
