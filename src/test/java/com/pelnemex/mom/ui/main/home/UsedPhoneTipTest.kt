/*
 * Checks the small tiredness tip for each of its three triggers. thresholds posts daily minutes,
 * unlocks and longest continuous minutes to the server and turns supervision on. startMain waits
 * for the Home tab, then runs the NotificationService that tab started, which Robolectric only
 * records. tip ticks the loop until the float shows and returns its text. Each test crosses one
 * threshold and leaves the others high. The continuous-use case needs two scans in order: the Home
 * tab's, which keeps the last unlock, then the usage screen's, which measures the span.
 */
package com.pelnemex.mom.ui.main.home

import android.app.usage.UsageEvents.Event.KEYGUARD_HIDDEN
import android.app.usage.UsageEvents.Event.KEYGUARD_SHOWN
import android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND
import android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND
import android.app.usage.UsageEvents.Event.SCREEN_INTERACTIVE
import android.app.usage.UsageEvents.Event.SCREEN_NON_INTERACTIVE
import android.app.usage.UsageStatsManager
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.service.NotificationService
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import com.pelnemex.mom.ui.usage.UsageDay
import com.pelnemex.mom.ui.usage.UsagestatsActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings

/** Past the daily usage, unlock-count or continuous-use threshold the supervision loop shows the small tip. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [UsageDay.Stats::class])
class UsedPhoneTipTest : SignedIn() {

    private fun thresholds(minutes: Int, unlocks: Int, continuous: Int) {
        post(server, "setTired", """{"config":{"dailyDuration":$minutes,"dailyLighten":$unlocks,"longestContinuous":$continuous}}""")
        preferences.superviseAppPopupRemind = true
    }

    /** The app's start with the usage-notification service the Home tab starts running, as Android runs it. */
    private fun startMain(): MainActivity {
        val main = UsageDay.home() // waits for the Home tab's scan, which starts the service
        // Started services are popped one by one until NotificationService; first throws if the
        // list runs out without it.
        val service = generateSequence { shadowOf(FSteps.app).nextStartedService }
            .first { it.component?.className == NotificationService::class.java.name }
        // create and startCommand run the service's start as Android would, with flags 0 and start
        // id 1.
        Robolectric.buildService(NotificationService::class.java, service).create().startCommand(0, 1)
        return main
    }

    /** The tip's text once the loop shows it. */
    private fun tip(): String {
        assertTrue(FSteps.tickUntil { EasyFloat.isShow("small_tired_popup") })
        return EasyFloat.getFloatView("small_tired_popup")!!.findViewById<TextView>(R.id.mag_tv).text.toString()
    }

    @Test fun tipPastTheDailyUsage() {
        // One minute of daily use is enough to trip the tip.
        thresholds(1, 1000, 600)
        FSteps.install("org.example.video", "视频")
        FSteps.usedNow("org.example.video", 5 to 2)
        startMain()

        val tip = tip()
        // The session from 5 to 2 minutes ago gives at least 3 minutes; the pattern accepts 00:03
        // to 00:09 with any seconds.
        assertTrue(tip, tip.matches(Regex("放下手机吧\n今日共使用00:0[3-9]:\\d\\d了")))
        FSteps.shot(EasyFloat.getFloatView("small_tired_popup")!!.rootView, "job32-used-phone-tip")
    }

    @Test fun tipPastTheUnlockCount() {
        // Two unlocks are allowed, and the seeded day has 3.
        thresholds(600, 2, 600)
        UsageDay.give() // 150 minutes of use, the screen unlocked 3 times
        ShadowSettings.setCanDrawOverlays(true)
        startMain()

        assertEquals("抬头看看天吧\n今天已经使用3次了", tip())
    }

    @Test fun tipPastContinuousUseOnceTheUsageScreenScansAgain() {
        thresholds(600, 1000, 10)
        // The usage events are added by hand below instead.
        UsageDay.give(used = false)
        ShadowSettings.setCanDrawOverlays(true)
        val usage = shadowOf(FSteps.app.getSystemService(UsageStatsManager::class.java))
        val now = System.currentTimeMillis()
        // Each event is stamped minutesAgo minutes before now.
        fun at(pkg: String, minutesAgo: Long, type: Int) = usage.addEvent(pkg, now - minutesAgo * UsageDay.MIN, type)
        // unlocked 40 minutes ago, watched a video, locked 5 minutes ago
        at("android", 41, SCREEN_INTERACTIVE); at("android", 40, KEYGUARD_HIDDEN)
        at(UsageDay.VIDEO, 39, MOVE_TO_FOREGROUND); at(UsageDay.VIDEO, 6, MOVE_TO_BACKGROUND)
        at("android", 5, SCREEN_NON_INTERACTIVE); at("android", 5, KEYGUARD_SHOWN)
        val main = startMain()
        // the Home tab's scan keeps the unlock before the lock; the usage screen's scan measures the span
        TestServer.waitFor { preferences.lastUnlockScreenTime > 0 }
        FSteps.open(main, R.id.tvUsage, UsagestatsActivity::class.java)
        TestServer.waitFor { preferences.longestUseTimeSum > 0 }

        // Unlock 40 minutes ago to lock 5 minutes ago is 35 minutes, past the 10-minute limit.
        assertEquals("休息一下吧\n已经连续使用00:35:00了", tip())
    }
}
