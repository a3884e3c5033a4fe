/*
 * Turns a link into an action: http links are refused with false, weixin, alipays and tel links
 * are opened from the top activity, and timemom links have their query values typed into a Bundle
 * and are sent through ARouter, with fragment routes hosted by the deep-link activity.
 */
package com.pelnemex.mom.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils

/**
 * 处理 timemom 链接以及 weixin、alipays、tel 等外部链接的跳转
 */
object RouteHandler {

    fun openUri(context: Context?, uri: Uri): Boolean {
        val deepLink = uri.toString()
        return when {
            // Returning false leaves http links for the caller to handle.
            deepLink.startsWith("http") -> {
                return false
            }
            deepLink.startsWith("weixin://") ||
                    deepLink.startsWith("alipays://") ||
                    deepLink.startsWith("tel://") -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                    // A failure to start the activity, such as having no app for the scheme, is
                    // swallowed, and the link still counts as handled.
                    ActivityUtils.getTopActivity().startActivity(intent)
                } catch (e: Exception) {
                }
                return true
            }
            else -> handleTimemomUri(context, uri)
        }
    }

    private fun isIntString(value: String): Boolean {
        var result = false
        try {
            value.toInt()
            result = true
        } catch (e: NumberFormatException) {
        }
        return result
    }

    private fun isBooleanString(value: String): Boolean {
        return "true" == value || "false" == value
    }


    /**
     * A value counts as a double only if it parses and contains a dot, so "2.5" is stored as a
     * double while "7" falls through to the int check.
     */
    private fun isDoubleString(value: String): Boolean {
        var result = false
        try {
            value.toDouble()
            result = value.contains(".")
        } catch (e: NumberFormatException) {
        }
        return result
    }


    private fun handleTimemomUri(
        context: Context?, uri: Uri
    ): Boolean {
        val deepLink = uri.toString()
        // Any other string that does not start with timemom gives false; only the path and query
        // are used, so the host plays no part.
        if (deepLink.startsWith("timemom")) {
            val path = uri.path
            val queryParameterNames = uri.queryParameterNames
            val bundle = Bundle()
            // 按值的格式把查询参数放入 Bundle：小数、整数、布尔值，其余作为字符串
            queryParameterNames?.forEach { key ->
                uri.getQueryParameter(key)?.let { value ->
                    if (isDoubleString(value)) {
                        bundle.putDouble(key, value.toDouble())
                    } else if (isIntString(value)) {
                        bundle.putInt(key, value.toInt())
                    } else if (isBooleanString(value)) {
                        bundle.putBoolean(key, java.lang.Boolean.parseBoolean(value))
                    } else {
                        bundle.putString(key, value)
                    }
                }
            }
            navigateTo(context, path, bundle)
            return true
        }
        return false
    }

    fun navigateTo(context: Context?, path: String?, bundle: Bundle) {
        val obj = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path).with(bundle).navigation()
        // Fragment 路由需要由 DeepLinkActivity 承载
        if (obj is Fragment) {
            // The bundle now carries open_fragment, which DeepLinkActivity reads to build the
            // fragment again and then passes on as the fragment's arguments.
            bundle.putString("open_fragment", path)
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/provider/deep_link").with(bundle).navigation(context)
        }
    }
}
