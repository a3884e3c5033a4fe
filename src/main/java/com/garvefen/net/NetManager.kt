/*
 * Builds an OkHttp client from a provider's settings and wraps it in Retrofit, using Gson for
 * bodies and RxJava 2 for call types. Every call creates a new client builder, so separately built
 * Retrofits share no connection pool.
 */
package com.garvefen.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit clients from what a [NetProvider] configures. The system property mom.api.base,
 * when set, replaces every base URL (it points the app at the server stand-in).
 */
object NetManager {
    @JvmStatic
    fun getRetrofit(baseUrl: String, provider: NetProvider): Retrofit {
        val builder = OkHttpClient.Builder()
            .connectTimeout(provider.configConnectTimeoutSecs(), TimeUnit.SECONDS)
            .readTimeout(provider.configReadTimeoutSecs(), TimeUnit.SECONDS)
            .writeTimeout(provider.configWriteTimeoutSecs(), TimeUnit.SECONDS)
        // A null jar leaves OkHttp's default in place, which stores no cookies.
        provider.configCookie()?.let { builder.cookieJar(it) }
        // Application interceptors run in the order they are added: provider interceptors, then
        // the handler, then logging. The log therefore shows the request after the handler has
        // rewritten it.
        provider.configInterceptors()?.forEach { builder.addInterceptor(it) }
        provider.configHandler()?.let { handler ->
            // Added as an application interceptor: it sees the request before OkHttp sets the
            // body's Content-Length (so a rewritten body keeps the headers right) and the response
            // after transparent gzip decoding.
            builder.addInterceptor { chain ->
                val request = handler.onBeforeRequest(chain.request(), chain)
                // Whatever onAfterRequest returns is the response that the earlier interceptors
                // and Retrofit receive.
                handler.onAfterRequest(chain.proceed(request), chain)
            }
        }
        if (provider.configLogEnable()) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        // This is called last, so any setting the provider applies to the builder here overrides
        // the same setting made above.
        provider.configHttps(builder)
        return Retrofit.Builder()
            .baseUrl(System.getProperty("mom.api.base", baseUrl))
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
