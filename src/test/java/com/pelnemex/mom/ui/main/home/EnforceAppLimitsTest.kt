package com.pelnemex.mom.ui.main.home

import android.view.View
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.focus.FSteps.post
import com.pelnemex.mom.ui.pay.PayReleaseTiredActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.MomServer

/** Job 37: an app past its task's duration is blocked by the limit float; "立即解锁" goes to the penalty screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnforceAppLimitsTest {
    private lateinit var server: MomServer
    private val tag = "lock_limit_popup"

    @Before fun setUp() { server = TestServer.start(); TestServer.signIn(server) }
    @After fun tearDown() { EasyFloat.dismiss(tag); batteryOptimizationIgnored = false; server.stop() }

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
