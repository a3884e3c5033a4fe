package com.pelnemex.mom

import android.os.Looper
import com.google.gson.JsonParser
import com.pelnemex.mom.ext.preferences
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import server.MomServer
import java.util.UUID

/** Test helpers: the server stand-in on 127.0.0.1, a signed-in user, and waiting for replies. */
object TestServer {

    /** Starts the server stand-in; the app's base URLs point at it until [MomServer.stop]. */
    fun start(): MomServer = MomServer.start(0)

    /** Signs a new user in on [server] as WeChat would, stores the token and the privacy flag. */
    fun signIn(server: MomServer): String {
        val body = "{\"code\":\"${UUID.randomUUID()}\"}".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.baseUrl() + "api/login").post(body).build()
        val reply = OkHttpClient().newCall(request).execute().body!!.string()
        val token = JsonParser.parseString(reply).asJsonObject["data"].asJsonObject["token"].asString
        preferences.token = token
        preferences.agreePrivacy = true
        return token
    }

    /** Runs the main looper until [done] holds, letting network replies and coroutines arrive. */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        check(done()) { "condition not met in $timeoutMs ms" }
    }
}
