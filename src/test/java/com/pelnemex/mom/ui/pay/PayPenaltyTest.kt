/*
 * Opens the penalty screen as if from the lock-limit popup, with a limit request of id 42 in
 * place. The pay row starts a WeChat payment and the share row a share. Each answer is delivered
 * by building the app's callback activity from the started intent. An unpaid answer must leave the
 * screen open with an empty unlock list. A paid answer or a share must close it and store an
 * unlock record with isPay true. The last test reaches the screen from a running focus session's
 * lock page. Payment there must also remove the lock float and stop the foreground service.
 */
package com.pelnemex.mom.ui.pay

import android.content.Intent
import android.view.View
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.ext.durationLimitRequest
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.wxapi.WXEntryActivity
import com.pelnemex.mom.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.widget.LockWindowView
import org.junit.Assert.assertNull

/** Pay the penalty (unpaid keeps the lock, paid releases the app) or share instead. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayPenaltyTest : SignedIn() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets the shared limit request before each test; id 42 is what the unlock record must carry
     * later.
     */
    @Before fun setUp() { durationLimitRequest = DurationLimitRequest(id = 42, name = "games") }

    /**
     * The extra marks the screen as opened from the lock-limit popup.
     */
    private fun open() = Robolectric.buildActivity(PayReleaseTiredActivity::class.java,
        Intent(app, PayReleaseTiredActivity::class.java).putExtra("extra_pay_from", "lock_limit_popup")).setup().get()

    /** Lets WeChat's answer reach the app's callback activity [entry]. */
    private fun answer(entry: Class<out android.app.Activity>) {
        var next: Intent? = null
        TestServer.waitFor { next = shadowOf(app).nextStartedActivity; next?.component?.className == entry.name }
        Robolectric.buildActivity(entry, next).setup()
        TestServer.waitFor { true }
    }

    @Test fun unpaidThenPaid() {
        val screen = open()
        // Confirms the first popup, after which firstShowPenaltyDialog must be true.
        FSteps.popupButton(screen, true)
        assertTrue(preferences.firstShowPenaltyDialog)

        // This first payment runs without answerNextPayment, so it does not succeed and nothing is
        // unlocked.
        screen.findViewById<View>(R.id.payLayout).performClick()
        answer(WXPayEntryActivity::class.java)
        assertFalse(screen.isFinishing)
        assertEquals("[]", preferences.unlockTasks)

        // The next payment is answered with ERR_OK, so the second click succeeds.
        WXAPIFactory.answerNextPayment(BaseResp.ErrCode.ERR_OK)
        screen.findViewById<View>(R.id.payLayout).performClick()
        answer(WXPayEntryActivity::class.java)
        assertTrue(screen.isFinishing)
        FSteps.shot(screen, "job52-pay-penalty")
        val tasks = preferences.unlockTasks!!
        // The stored record must carry the limit's id 42 and be marked paid.
        assertTrue(tasks.contains("\"id\":42") && tasks.contains("\"isPay\":true"))
    }

    @Test fun shareUnlocks() {
        val screen = open()
        screen.findViewById<View>(R.id.shareLayout).performClick()
        // The share's answer comes through WXEntryActivity, not the pay callback, yet it also
        // marks the record paid.
        answer(WXEntryActivity::class.java)
        assertTrue(screen.isFinishing)
        FSteps.shot(screen, "job53-share-unlock")
        assertTrue(preferences.unlockTasks!!.contains("\"isPay\":true"))
    }

    @Test fun paidFromLockPage() {
        SessionSteps.preset(server, 1, 25)
        // Starts the focus session and returns its overlay, from which the lock page is reached.
        val overlay = SessionSteps.start(FSteps.startMain(), 0, 2)
        overlay.findViewById<BottomNavigationView>(R.id.lock_bot_nav).findViewById<View>(R.id.lock).performClick()
        // Confirms on the lock window, which starts the penalty screen.
        FSteps.find(overlay, LockWindowView::class.java)!!.findViewById<View>(R.id.tvConfirm).performClick()
        FSteps.idle()
        val screen = Robolectric.buildActivity(PayReleaseTiredActivity::class.java,
            FSteps.started(PayReleaseTiredActivity::class.java)).setup().get()
        FSteps.popupButton(screen, true)
        WXAPIFactory.answerNextPayment(BaseResp.ErrCode.ERR_OK)
        screen.findViewById<View>(R.id.payLayout).performClick()
        answer(WXPayEntryActivity::class.java)
        assertNull(EasyFloat.getFloatView("lock_float_popup"))
        // Paying releases the session: the lock float is gone and the service has stopped its
        // foreground state.
        assertTrue(shadowOf(MainScreen.service).isForegroundStopped)
    }
}
