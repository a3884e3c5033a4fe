/*
 * Supplies the settings NetManager reads: 30-second timeouts, cookies kept through
 * SharedPreferences, no logging, no extra interceptors, default HTTPS setup and ResponseHandler as
 * the request handler. In ResponseHandler, onBeforeRequest rewrites POST requests before they are
 * sent, and onAfterRequest checks each response against the server's BaseBean code. Form POSTs are
 * turned into JSON bodies, and other POSTs get a token header. A response must be HTTP-successful
 * and carry code 0 or 400, or an exception is thrown. Code 400 also posts a LogoutEvent.
 */
package com.pelnemex.mom.net

import android.content.Context
import com.garvefen.net.ApiException
import com.garvefen.net.HttpException
import com.garvefen.net.NetProvider
import com.garvefen.net.RequestHandler
import com.garvefen.net.bean.BaseBean
import com.garvefen.net.event.LogoutEvent
import com.drake.channel.sendEvent
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnemex.mom.ext.preferences
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

open class NetConfig(private val context: Context) : NetProvider {
    override fun configConnectTimeoutSecs(): Long = 30

    override fun configReadTimeoutSecs(): Long = 30

    override fun configWriteTimeoutSecs(): Long = 30

    /**
     * Each call makes a new jar, but SharedPrefsCookiePersistor stores the cookies in the
     * context's shared preferences, so every jar sees them.
     */
    override fun configCookie(): PersistentCookieJar? =
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))

    override fun configHandler(): RequestHandler = ResponseHandler()
    override fun configLogEnable(): Boolean {
        return false
    }

    override fun configInterceptors(): Array<Interceptor>? {
        return null
    }

    override fun configHttps(builder: OkHttpClient.Builder) {
    }

    inner class ResponseHandler : RequestHandler {
        /**
         * Subclassing TypeToken keeps the generic BaseBean<Any> type, so Gson can parse the body
         * into it.
         */
        inner class BaseBeanType : TypeToken<BaseBean<Any>>()

        override fun onAfterRequest(response: okhttp3.Response, chain: Interceptor.Chain): Response {
            /**
             * Any non-2xx status throws here, before the body is read.
             */
            if (!response.isSuccessful) {
                throw ApiException("服务器内部错误!")
            }
            val source = response.body?.source()
            /**
             * request(Long.MAX_VALUE) buffers the whole body, and reading a clone leaves the
             * buffered bytes in place, so the returned response can still be read later.
             */
            source?.request(Long.MAX_VALUE)

            val buffer = source?.buffer
            val clone = buffer?.clone()
            val bodyString: String? = clone?.readString(Charset.forName("UTF-8"))
            /**
             * A null or empty body makes fromJson return null, and reading code then throws a
             * NullPointerException; text that is not JSON makes Gson throw instead.
             */
            val baseBean = Gson().fromJson<BaseBean<Any>>(bodyString, BaseBeanType().type)

            /**
             * For example, code 0 returns the response unchanged, 400 posts a logout and still
             * returns it, and 500 or any other code throws HttpException with the bean.
             */
            when (baseBean.code) {
                0 -> return response
                // Code 400 posts a logout event
                400 -> {
                    sendEvent(LogoutEvent(""))
                    return response
                }
                else -> {
                    throw HttpException(baseBean)
                }
            }
        }

        override fun onBeforeRequest(
            request: Request,
            chain: Interceptor.Chain
        ): Request {
            var mRequest = request
            // Only POST requests are rewritten; every other method is returned unchanged at the
            // end.
            if (request.method == "POST") {
                if (request.body is FormBody) {
                    // Form fields are sent as a JSON body instead
                    val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
                    val jsonObject = JSONObject()
                    val formBody: FormBody = request.body as FormBody
                    val size = formBody.size
                    // A pair whose encoded name or value is empty is dropped. A repeated name
                    // keeps only its last value, because put overwrites earlier ones.
                    for (i in 0 until size) {
                        if (formBody.encodedValue(i).isNotEmpty()) {
                            if (formBody.encodedName(i).isNotEmpty()) {
                                jsonObject.put(formBody.name(i), formBody.value(i))
                            }
                        }
                    }
                    // The fields go into the JSON URL-decoded, so a form value "Tom%26Co" is
                    // sent as "Tom&Co".
                    mRequest = request.newBuilder()
                        .header("Connection", "close")
                        .post(jsonObject.toString().toRequestBody(mediaType))
                        .build()
                } else {
                    request.newBuilder()
                        .header("Connection", "close")
                        .post(request.body!!)
                        .build()
                    // Non-form POSTs keep their body and get a token header from preferences,
                    // which is empty when no token is stored; form POSTs above get no token
                    // header.
                    mRequest = request.newBuilder()
                        .header("Connection", "close")
                        .header("token", preferences.token ?: "")
                        .post(request.body!!)
                        .build()
                }
            }
            return mRequest
        }

    }
}
