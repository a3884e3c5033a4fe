/*
 * Gives static access to the one Application object through instance(). Calling instance() before
 * attachBaseContext has run throws, because the lateinit field is still unset.
 */
package com.garvefen.base.ui.base

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils

/**
 * Base of the app's Application: keeps the instance (set once the base context is attached) and
 * starts what the rest of the code takes as started: blankj Utils and ARouter. The IRoute service
 * behind navigation() is registered in META-INF/services.
 */
open class BaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Assigning the instance here, not in onCreate, makes it available to code that runs
        // between attach and onCreate.
        app = this
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ARouter.init(this)
    }

    companion object {
        private lateinit var app: BaseApplication

        @JvmStatic
        fun instance(): BaseApplication = app
    }
}
