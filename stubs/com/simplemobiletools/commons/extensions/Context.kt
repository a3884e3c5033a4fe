// Stand-in for Simple-Commons (SimpleMobileTools, JitPack only): the Context extensions the app
// calls.
@file:JvmName("ContextKt")

package com.simplemobiletools.commons.extensions

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.blankj.utilcode.util.ThreadUtils

fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    ThreadUtils.runOnUiThread { Toast.makeText(applicationContext, msg, length).show() }
}

fun Context.getLaunchIntent(): Intent? = packageManager.getLaunchIntentForPackage(packageName)
