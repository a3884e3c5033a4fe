/*
 * Builds the pay-lock screen, listens for FocusUnLockEvent on it and sets the next WeChat payment
 * to succeed. It then clicks the WeChat row and delivers the answer by building WXPayEntryActivity
 * from the started intent. The screen must close, and the event must have arrived.
 */
package com.pelnemex.mom.ui.pay

import com.drake.channel.receiveEvent
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.event.FocusUnLockEvent
import com.pelnemex.mom.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** A paid answer on the pay-lock screen sends FocusUnLockEvent and closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayToUnlockFocusLockTest : SignedIn() {
    @Test fun paidUnlocks() {
        val screen = Robolectric.buildActivity(PayLockActivity::class.java).setup().get()
        var unlocked = false
        // The event handler sets the flag; it is tied to the screen, so it is set up before any
        // payment.
        screen.receiveEvent<FocusUnLockEvent> { unlocked = true }
        // The answer must be set before the click, since the click starts the payment.
        WXAPIFactory.answerNextPayment(BaseResp.ErrCode.ERR_OK)
        screen.findViewById<android.view.View>(R.id.tvWechat).performClick()
        val app = RuntimeEnvironment.getApplication()
        // peekNextStartedActivity leaves the intent in the queue for the next line to take.
        TestServer.waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == WXPayEntryActivity::class.java.name }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        TestServer.waitFor { screen.isFinishing }
        assertTrue(unlocked)
        FSteps.shot(screen, "job56-pay-unlock")
    }
}
