/*
 * Checks the duration-limit lock. blocked posts general tiredness thresholds and one limit task to
 * the test server, fakes the video app's use today, starts MainActivity and ticks the supervision
 * loop until the limit float appears or the ticks run out. Each session pair is minutes ago at the
 * start and at the end, so 5 to 2 is one three-minute launch. The second test then presses the
 * float's unlock button and follows the user to the penalty screen.
 */
package com.pelnemex.mom.ui.main.home

import android.view.View
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import com.pelnemex.mom.ui.pay.PayReleaseTiredActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** An app past its task's duration is blocked by the limit float; "立即解锁" goes to the penalty screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnforceAppLimitsTest : SignedIn() {
    private val tag = "lock_limit_popup"

    /**
     * batteryOptimizationIgnored outlives a test, so it is put back after the unlock test sets it.
     */
    @After fun reset() { batteryOptimizationIgnored = false }

    /** A task on the video app of [minutes] a day and [launches] launches, and the app used in [sessions]; whether it is blocked. */
    private fun blocked(minutes: Int, launches: Int, vararg sessions: Pair<Int, Int>): Boolean {
        // The general thresholds sit far above the sessions used here, so only the task's own
        // limit is crossed.
        post(server, "setTired", """{"config":{"dailyDuration":600,"dailyLighten":1000,"longestContinuous":600}}""")
        post(server, "saveDurationLimit", """{"name":"少刷视频","apps":["org.example.video"],"dailyDuration":$minutes,"dailyLightenCount":$launches,"weekday":[1,2,3,4,5,6,7]}""")
        preferences.superviseAppPopupRemind = true
        preferences.tiredRemindFocus = false
        // Lock-app on and remind-focus off ask for the lock float rather than the focus reminder.
        preferences.tiredLockApp = true
        FSteps.install("org.example.video", "视频")
        FSteps.usedNow("org.example.video", *sessions)
        FSteps.startMain()
        return FSteps.tickUntil { EasyFloat.isShow(tag) }
    }

    @Test fun launchesPastTheCountAreBlocked() {
        // Three one-minute launches exceed the limit of 2 while using only 3 of 600 minutes, so
        // the launches alone cause the block.
        assertTrue(blocked(600, 2, 40 to 39, 30 to 29, 20 to 19)) // three launches of a minute each today
    }

    @Test fun overusedAppIsBlocked() {
        // One launch of 3 minutes exceeds the 1-minute limit while 100 launches are allowed.
        assertTrue(blocked(1, 100, 5 to 2))
        val float = EasyFloat.getFloatView(tag)!!
        assertEquals("少刷视频 已超过您设置的限制时长或次数", float.findViewById<TextView>(R.id.tvLockDesc).text.toString())
        FSteps.shot(float.rootView, "job37-limit-float")
        float.findViewById<View>(R.id.start_now_btn).performClick()
        FSteps.idle()
        assertFalse(EasyFloat.isShow(tag))
        assertTrue(batteryOptimizationIgnored)
        // The penalty screen learns it was opened from this float through extra_pay_from.
        assertEquals("lock_limit_popup", FSteps.started(PayReleaseTiredActivity::class.java).getStringExtra("extra_pay_from"))
    }
}
