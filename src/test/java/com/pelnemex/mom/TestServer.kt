/*
 * TestServer starts MomServer, signs users in, posts JSON to its api paths with OkHttp, and runs
 * the main looper until a condition holds. Served wraps every test in a running server with the
 * usage day set past noon. After each test it dismisses floats, stops the server and calls
 * UsageDay.done. SignedIn adds a sign-in before each test. JUnit runs a superclass's @Before
 * methods first, so the server exists before signIn uses it, and the token signIn stores in
 * preferences is what post sends.
 */
package com.pelnemex.mom

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.usage.UsageDay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import server.MomServer
import java.util.UUID

/** Test helpers: the server stand-in on 127.0.0.1, a signed-in user, and waiting for replies. */
object TestServer {

    /** Starts the server stand-in; the app's base URLs point at it until [MomServer.stop]. */
    fun start(): MomServer = MomServer.start(0)

    /** Signs a new user in on [server] as WeChat would, stores the token and the privacy flag. */
    fun signIn(server: MomServer): String {
        // A random code makes each sign-in a new user, so tests don't share a user on the server.
        val token = post(server, "login", "{\"code\":\"${UUID.randomUUID()}\"}")["token"].asString
        preferences.token = token
        preferences.agreePrivacy = true
        return token
    }

    /** Posts [json] to api/[name] as the signed-in user, as a second client would; the reply's data. */
    fun post(server: MomServer, name: String, json: String = "{}"): JsonObject {
        // With no token stored, the header is sent empty.
        val request = Request.Builder().url(server.baseUrl() + "api/" + name).header("token", preferences.token ?: "")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        val reply = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        // Any reply code other than 0 fails, with the whole reply as the message.
        check(reply["code"].asInt == 0) { reply.toString() }
        // A missing or non-object data field yields an empty JsonObject, so callers can index it
        // without null checks.
        return reply["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    }

    /**
     * Returns the objects in the data's list array; it fails if data has no list.
     */
    fun list(server: MomServer, name: String, json: String = "{}") = post(server, name, json)["list"].asJsonArray.map { it.asJsonObject }

    /** Runs the main looper until [done] holds, letting network replies and coroutines arrive. */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Idles before each check so queued callbacks run; with done always true, as in
            // waitFor { true }, this is one idle pass. The 20 ms sleep lets replies from other
            // threads arrive between passes.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        // One last idle and check after the deadline, so a condition met during the final sleep
        // still counts; otherwise the check fails with the timeout.
        shadowOf(Looper.getMainLooper()).idle()
        check(done()) { "condition not met in $timeoutMs ms" }
    }
}

/** A running server stand-in around each test, past noon in the phone's zone ([UsageDay.noon]); no float outlives it. */
abstract class Served {
    lateinit var server: MomServer

    @Before fun serve() { UsageDay.noon(); server = TestServer.start() }

    /**
     * Floats are dismissed before the server stops; UsageDay.done pairs with UsageDay.noon in
     * serve.
     */
    @After fun stop() { SessionSteps.clearFloats(); server.stop(); UsageDay.done() }
}

/** A signed-in user on the server stand-in. */
abstract class SignedIn : Served() {
    @Before fun signIn() { TestServer.signIn(server) }
}
