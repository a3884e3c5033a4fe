// Stand-in for Simple-Commons (SimpleMobileTools, JitPack only): the Context extensions the app
// calls.
@file:JvmName("ContextKt")

package com.simplemobiletools.commons.extensions

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(applicationContext, msg, length).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(applicationContext, msg, length).show() }
    }
}

fun Context.getLaunchIntent(): Intent? = packageManager.getLaunchIntentForPackage(packageName)
