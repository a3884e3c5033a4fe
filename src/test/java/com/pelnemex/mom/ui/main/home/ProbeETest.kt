package com.pelnemex.mom.ui.main.home

import android.app.AppOpsManager
import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProbeETest {
    @Test fun probe() {
        val server = TestServer.start()
        TestServer.signIn(server)
        val app = RuntimeEnvironment.getApplication()
        println("PROBE now=" + System.currentTimeMillis() + " " + java.util.Date())
        shadowOf(app.getSystemService(AppOpsManager::class.java)!!).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        for (p in listOf("com.example.video", "com.example.reader")) {
            shadowOf(app.packageManager!!).installPackage(PackageInfo().apply { packageName = p; applicationInfo = ApplicationInfo().apply { packageName = p; name = p } })
        }
        val usm = shadowOf(app.getSystemService(UsageStatsManager::class.java)!!)
        val now = System.currentTimeMillis()
        usm.addEvent("com.example.video", now - 3_600_000, UsageEvents.Event.MOVE_TO_FOREGROUND)
        usm.addEvent("com.example.video", now - 1_800_000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        usm.addEvent("com.example.reader", now - 1_700_000, UsageEvents.Event.MOVE_TO_FOREGROUND)
        usm.addEvent("com.example.reader", now - 1_100_000, UsageEvents.Event.MOVE_TO_BACKGROUND)
        val ctl = com.pelnemex.mom.MainScreen.start()
        val a = ctl.get()
        try {
            TestServer.waitFor(8000) { a.findViewById<TextView>(R.id.tvScore)?.text != "--" }
        } catch (e: Throwable) { println("PROBE wait failed " + e) }
        for (id in listOf(R.id.tvScore, R.id.tvBeat, R.id.tvHour, R.id.tvMinute, R.id.tvSecond, R.id.tvContinuousUseTime, R.id.tvLastUnlockScreenTime, R.id.tvFocusCount))
            println("PROBE " + a.resources.getResourceEntryName(id) + "=" + a.findViewById<TextView>(id)?.text)
        println("PROBE prefs unlock=" + preferences.unlockScreenCount + " last=" + preferences.lastUnlockScreenTime)
        println("PROBE services=" + shadowOf(app!!).nextStartedService + " " + shadowOf(app!!).nextStartedService)
        println("PROBE dialogs=" + org.robolectric.shadows.ShadowDialog.getLatestDialog())
        val nm = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)!!)
        println("PROBE notes=" + nm.allNotifications.map { it.extras.getString("android.text") })
        val usm2 = app.getSystemService(UsageStatsManager::class.java)!!
        println("PROBE evstats=" + usm2.queryEventStats(UsageStatsManager.INTERVAL_DAILY, 0, now))
        server.stop()
    }
}
