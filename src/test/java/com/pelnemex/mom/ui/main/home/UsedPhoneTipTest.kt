package com.pelnemex.mom.ui.main.home

import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.service.NotificationService
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.focus.SignedIn
import com.pelnemex.mom.ui.focus.FSteps.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 32: past the daily usage threshold the supervision loop shows the small tip with today's use. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UsedPhoneTipTest : SignedIn() {

    @After fun reset() { EasyFloat.dismiss("small_tired_popup") }

    @Test fun tipPastTheDailyUsage() {
        post(server, "setTired", """{"config":{"dailyDuration":1,"dailyLighten":1000,"longestContinuous":600}}""")
        preferences.superviseAppPopupRemind = true
        FSteps.install("org.example.video", "视频")
        FSteps.usedNow("org.example.video", 5 to 2)
        FSteps.startMain()
        // Android runs the usage-notification service the Home tab starts
        val service = generateSequence { shadowOf(FSteps.app).nextStartedService }
            .first { it.component?.className == NotificationService::class.java.name }
        Robolectric.buildService(NotificationService::class.java, service).create().startCommand(0, 1)

        assertTrue(FSteps.tickUntil { EasyFloat.isShow("small_tired_popup") })
        val tip = EasyFloat.getFloatView("small_tired_popup")!!.findViewById<TextView>(R.id.mag_tv).text.toString()
        assertTrue(tip, tip.matches(Regex("放下手机吧\n今日共使用00:0[3-9]:\\d\\d了")))
        FSteps.shot(EasyFloat.getFloatView("small_tired_popup")!!.rootView, "job32-used-phone-tip")
    }
}
