/*
 * Sets up the app process on creation. It first stores itself in the shared instance, then
 * registers with WeChat, then starts StarrySky, RxTool and Bugly crash reporting, and finally
 * installs the RxJava global error handler.
 */
package com.pelnemex.mom.core

import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.pelnemex.mom.data.source.TasksRepository
import com.pelnemex.mom.util.TasksRepositoryProvider
import io.reactivex.plugins.RxJavaPlugins
import kotlin.properties.Delegates

class App : BaseHiltApplication() {


    /**
     * Null until registerWxApi runs inside onCreate; only this class can assign it.
     */
    var wxApi: IWXAPI? = null
        private set

    companion object {
        /**
         * Backed by Delegates.notNull, so a read before onCreate assigns it throws
         * IllegalStateException.
         */
        var instance: App by Delegates.notNull()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        initNothing()
        registerWxApi()
        com.lzx.starrysky.StarrySky.init(this).apply()
        com.tamsiree.rxkit.RxTool.init(this)
        CrashReport.initCrashReport(
            this,
            "YOUR_BUGLY_APP_ID",
            false,
            CrashReport.UserStrategy(this)
        );

        RxJavaPlugins.setErrorHandler(RxErrorHandler)
    }

    fun getTasksRepository(): TasksRepository {
        return TasksRepositoryProvider.getRepository(this)
    }

    private fun initNothing() {
    }

    /**
     * 向微信注册自己的id
     */
    private fun registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
    }


}
