package com.pelnemex.mom.ui.main.home

import android.view.View
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.focus.SignedIn
import com.pelnemex.mom.ui.focus.FSteps.post
import com.pelnemex.mom.ui.pay.PayReleaseTiredActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 37: an app past its task's duration is blocked by the limit float; "立即解锁" goes to the penalty screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnforceAppLimitsTest : SignedIn() {
    private val tag = "lock_limit_popup"

    @After fun reset() { batteryOptimizationIgnored = false }

    @Test fun overusedAppIsBlocked() {
        post(server, "setTired", """{"config":{"dailyDuration":600,"dailyLighten":1000,"longestContinuous":600}}""")
        post(server, "saveDurationLimit", """{"name":"少刷视频","apps":["org.example.video"],"dailyDuration":1,"dailyLightenCount":100,"weekday":[1,2,3,4,5,6,7]}""")
        preferences.superviseAppPopupRemind = true
        preferences.tiredRemindFocus = false
        preferences.tiredLockApp = true
        FSteps.install("org.example.video", "视频")
        FSteps.usedNow("org.example.video", 5 to 2)
        FSteps.startMain()

        assertTrue(FSteps.tickUntil { EasyFloat.isShow(tag) })
        val float = EasyFloat.getFloatView(tag)!!
        assertEquals("少刷视频 已超过您设置的限制时长或次数", float.findViewById<TextView>(R.id.tvLockDesc).text.toString())
        FSteps.shot(float.rootView, "job37-limit-float")
        float.findViewById<View>(R.id.start_now_btn).performClick()
        FSteps.idle()
        assertFalse(EasyFloat.isShow(tag))
        assertTrue(batteryOptimizationIgnored)
        assertEquals("lock_limit_popup", FSteps.started(PayReleaseTiredActivity::class.java).getStringExtra("extra_pay_from"))
    }
}
