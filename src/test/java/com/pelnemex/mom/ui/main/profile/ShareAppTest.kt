/*
 * Signs in against the test server, swaps the app's WeChat API for a wrapper that records every
 * request, then clicks the Profile tab's share row. The single recorded request must be a
 * chat-scene web-page message with an http URL and thumb data whose first byte is 0x89. The WeChat
 * answer that follows must start WXEntryActivity, which is already finishing once it is set up.
 * The wrapper must be in place before the click, because only requests sent through it are
 * recorded.
 */
package com.pelnemex.mom.ui.main.profile

import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.core.App
import com.pelnemex.mom.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import com.blankj.utilcode.util.ActivityUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The share row sends a WeChat web-page message to a chat, with the launcher icon as thumb. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareAppTest : Served() {
    @Test fun shareSendsWebPageToChat() {
        val app = RuntimeEnvironment.getApplication() as App
        val sent = mutableListOf<BaseReq>()
        val wechat = app.wxApi!!
        // The private field is replaced by reflection. The wrapper forwards every IWXAPI call to
        // the original through Kotlin delegation and overrides only sendReq, which records the
        // request after forwarding it.
        App::class.java.getDeclaredField("wxApi").apply { isAccessible = true }
            .set(app, object : IWXAPI by wechat {
                override fun sendReq(req: BaseReq): Boolean = wechat.sendReq(req).also { sent += req }
            })
        TestServer.signIn(server)
        ProfileTab.open().requireView().findViewById<android.view.View>(R.id.shareLayout).performClick()
        FSteps.shot(ActivityUtils.getTopActivity(), "job58-share-app")

        // single() fails if the click sent no request or more than one.
        val req = sent.single() as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertTrue((req.message.mediaObject as WXWebpageObject).webpageUrl.startsWith("http"))
        assertEquals(0x89.toByte(), req.message.thumbData[0])
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line still takes it.
        TestServer.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val answer = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component?.className)
        // Building the activity with the answer intent delivers WeChat's reply, and the activity
        // is expected to close itself at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get().isFinishing)
    }
}
