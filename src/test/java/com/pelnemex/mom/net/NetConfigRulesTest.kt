/*
 * Sends bare OkHttp requests through the call factory of the Retrofit instance that ApiModule
 * builds, so NetConfig's request handling applies, then reads the reply's code. The tests cover
 * form bodies sent as JSON, the token header on JSON posts only, a non-zero code passed back, a
 * failed HTTP status raised as ApiException, and MainViewModel showing a refused request's message
 * as a toast while still running onComplete for a failing block.
 */
package com.pelnemex.mom.net

import androidx.lifecycle.ViewModelProvider
import com.garvefen.net.ApiException
import com.google.gson.JsonParser
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.api.ApiModule
import com.pelnemex.mom.data.request.AddPlanRequest
import com.pelnemex.mom.ext.launch
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.focus.TimingFocusListActivity
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** NetConfig's request handler, through the client the app's ApiModule builds. */
@RunWith(RobolectricTestRunner::class)
class NetConfigRulesTest : SignedIn() {
    private fun post(name: String, body: RequestBody): Int {
        val request = Request.Builder().url(server.baseUrl() + "api/" + name).post(body).build()
        // Going through the Retrofit instance's call factory applies the app's client setup to a
        // hand-built request.
        val reply = ApiModule().provideRetrofit().callFactory().newCall(request).execute().body!!.string()
        return JsonParser.parseString(reply).asJsonObject["code"].asInt
    }

    @Test fun formBodyIsSentAsJsonWithoutToken() {
        // The stand-in reads JSON only: a form sign-in succeeds only if it was turned into JSON.
        assertEquals(0, post("temLogin", FormBody.Builder().add("phone", "138 0000&1").add("", "x").build()))
        assertEquals(0, post("temLogin", FormBody.Builder().add("phone", "138\"0000").build()))
        // The token header goes on JSON posts only; a form post to a user endpoint
        // is refused with 400, which the handler passes on instead of throwing.
        assertEquals(0, post("userInfo", "{}".toRequestBody("application/json".toMediaType())))
        // The 400 is the reply's code field, handed back as data rather than thrown.
        assertEquals(400, post("userInfo", FormBody.Builder().add("id", "1").build()))
    }

    @Test fun otherCodeThrowsHttpExceptionAndErrorHandlerShowsMessage() {
        val screen = Robolectric.buildActivity(TimingFocusListActivity::class.java).setup().get()
        val vm = ViewModelProvider(screen).get(MainViewModel::class.java)
        // A title of a single space is refused; the wait ends when the refusal's message is the
        // latest toast, and planAddedLive must then still be null.
        vm.addPlan(AddPlanRequest(" ", "09:00", "2024-01-01"))
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() == "标题不能为空" }
        assertEquals(null, vm.planAddedLive.value)
        var completed = 0
        // The block always throws, so the count reaching 1 shows onComplete runs on failure too.
        vm.launch(onComplete = { completed++ }) { error("fails") }
        TestServer.waitFor { completed == 1 }
    }

    @Test fun nonSuccessHttpStatusThrowsApiException() {
        // An unknown endpoint answers with a failing HTTP status, and the handler throws
        // ApiException with a fixed message instead of returning the body.
        val e = assertThrows(ApiException::class.java) { post("noSuchEndpoint", "{}".toRequestBody()) }
        assertEquals("服务器内部错误!", e.message)
    }
}
