/*
 * NetManager reads this contract once for each client it builds. Timeouts are in seconds, and a
 * null from any nullable hook skips that step of the setup.
 */
package com.garvefen.net

import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * What an app hands to [NetManager]: timeouts, cookie jar, request handler, extra interceptors
 * and a hook for the HTTPS setup of the client.
 */
interface NetProvider {
    fun configConnectTimeoutSecs(): Long

    fun configReadTimeoutSecs(): Long

    fun configWriteTimeoutSecs(): Long

    fun configCookie(): CookieJar?

    fun configHandler(): RequestHandler?

    fun configLogEnable(): Boolean

    fun configInterceptors(): Array<Interceptor>?

    fun configHttps(builder: OkHttpClient.Builder)
}
