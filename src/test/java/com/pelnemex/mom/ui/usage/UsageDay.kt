/*
 * Builds a day of use for the usage screens. give moves the device and app clocks to past noon,
 * installs two apps, sets usage access and feeds the usage shadow with events and interval
 * buckets; done restores both zones afterwards. home and shot drive the app. Stats answers
 * event-stats queries from the same recorded events, so the unlock counts follow the event
 * timeline.
 */
package com.pelnemex.mom.ui.usage

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.EventStats
import android.app.usage.UsageEvents
import android.app.usage.UsageEvents.Event.KEYGUARD_HIDDEN
import android.app.usage.UsageEvents.Event.KEYGUARD_SHOWN
import android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND
import android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND
import android.app.usage.UsageEvents.Event.SCREEN_INTERACTIVE
import android.app.usage.UsageEvents.Event.SCREEN_NON_INTERACTIVE
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import com.pelnemex.mom.ui.focus.FSteps
import android.os.Process
import android.view.View
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.service.NotificationService
import com.pelnemex.mom.util.DateUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsageStatsManager
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration
import java.util.TimeZone

/**
 * A day of phone use as the system's usage service records it: today the video app was in front
 * 90 minutes and the reader 60 (150 in all), the screen was unlocked 3 times (last 5 minutes ago), and the days' and
 * weeks' and month's totals are there for the statistics screens.
 */
object UsageDay {
    const val VIDEO = "com.example.video"
    const val READER = "com.example.reader"
    /**
     * One minute in milliseconds, the unit that every offset here is scaled by.
     */
    const val MIN = 60_000L
    /**
     * Holds the device zone from before the first noon call; null means there is nothing to
     * restore.
     */
    private var zone: TimeZone? = null

    /** DateUtil's fixed UTC+8 offset, which sets where the app's day starts whatever the zone. */
    private val appZone = DateUtil::class.java.getDeclaredField("timeZoneOffset").apply { isAccessible = true }
    /**
     * Read once when the object loads, so done can restore the offset that was in force before any
     * move.
     */
    private val appOffset = appZone.getLong(null)

    /**
     * Moves the phone's time zone, and the app's fixed one with it, so that it is past noon now: the last hours' use
     * falls within today and no test's day turns over, at any hour. [done] puts both back.
     */
    fun noon() {
        // Only the first call saves the zone, so later calls still restore the original zone and
        // not a moved one.
        zone = zone ?: TimeZone.getDefault()
        // Hours to add to UTC so that the local hour is 12: at 15:00 UTC this gives -3, at 02:00
        // UTC it gives 10, and the range is -11 to 12.
        val hours = 12 - (System.currentTimeMillis() / 3_600_000 % 24).toInt()
        // %+03d gives a sign and two digits, so -3 becomes GMT-03:00 and 10 becomes GMT+10:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hours)))
        // The app's offset is in milliseconds and is set to the same hours, so both clocks agree
        // on when today began.
        appZone.setLong(null, hours * 3_600_000L)
    }

    /** Installs the two apps, sets usage access ([granted]) and records the day's use ([used]). */
    fun give(granted: Boolean = true, used: Boolean = true) {
        noon()
        val app = RuntimeEnvironment.getApplication()
        FSteps.install(VIDEO, "Video")
        FSteps.install(READER, "Reader")
        shadowOf(app.getSystemService(AppOpsManager::class.java)!!).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), app.packageName, if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
        // With used false the apps and the permission are in place, but no events or buckets
        // exist.
        if (!used) return
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java)!!)
        val now = System.currentTimeMillis()
        fun at(pkg: String, minutesAgo: Long, type: Int) = usage.addEvent(pkg, now - minutesAgo * MIN, type)
        // Screen and keyguard events are recorded under the android package as three screen-on and
        // keyguard-hidden pairs, at 201/200, 83/82 and 6/5 minutes ago.
        at("android", 201, SCREEN_INTERACTIVE); at("android", 200, KEYGUARD_HIDDEN)
        // Video is in front from 180 to 90 minutes ago and Reader from 80 to 20, giving 90 and 60
        // minutes, all after midnight 12 hours back.
        at(VIDEO, 180, MOVE_TO_FOREGROUND); at(VIDEO, 90, MOVE_TO_BACKGROUND)
        at("android", 86, SCREEN_NON_INTERACTIVE); at("android", 85, KEYGUARD_SHOWN)
        at("android", 83, SCREEN_INTERACTIVE); at("android", 82, KEYGUARD_HIDDEN)
        at(READER, 80, MOVE_TO_FOREGROUND); at(READER, 20, MOVE_TO_BACKGROUND)
        at("android", 16, SCREEN_NON_INTERACTIVE); at("android", 15, KEYGUARD_SHOWN)
        at("android", 6, SCREEN_INTERACTIVE); at("android", 5, KEYGUARD_HIDDEN)
        // Holds only because noon set now to 12:00 in the app's day.
        val midnight = now - 12 * 60 * MIN
        // Every bucket ends now and was last used 20 minutes ago, when Reader went to the
        // background.
        fun stats(interval: Int, pkg: String, from: Long, minutes: Long) = usage.addUsageStats(interval,
            UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(from).setLastTimeStamp(now)
                .setTotalTimeInForeground(minutes * MIN).setLastTimeUsed(now - 20 * MIN).build())
        stats(UsageStatsManager.INTERVAL_DAILY, VIDEO, midnight, 90)
        stats(UsageStatsManager.INTERVAL_DAILY, READER, midnight, 60)
        // The weekly totals reverse the order, with Reader's 900 minutes above Video's 600, so the
        // week view sorts differently from the day view.
        stats(UsageStatsManager.INTERVAL_WEEKLY, VIDEO, now - 6 * 24 * 60 * MIN, 600)
        stats(UsageStatsManager.INTERVAL_WEEKLY, READER, now - 6 * 24 * 60 * MIN, 900)
        // Only Video has a monthly bucket, 2400 minutes, so the month view lists a single app.
        stats(UsageStatsManager.INTERVAL_MONTHLY, VIDEO, now - 20 * 24 * 60 * MIN, 2400)
    }

    /** Starts the app from its launcher icon (signed in), past the splash to the Home tab, and waits for its data. */
    fun home(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // Registers a plain Binder for NotificationService, so a bindService to it connects in the
        // shadow.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NotificationService::class.java), Binder())
        val main = FSteps.startMain()
        // contentLayout being shown is taken as the sign that Home's data has arrived.
        TestServer.waitFor { main.findViewById<View>(R.id.contentLayout).isShown }
        return main
    }

    /** Saves [activity]'s screen to target/screens/[name].png. */
    fun shot(activity: Activity, name: String) {
        // Runs posted layout and drawing work for 100 ms before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        FSteps.shot(activity, name)
    }

    /** Puts the time zones back. */
    fun done() {
        // Skipped when noon never ran, because zone is then null.
        zone?.let { TimeZone.setDefault(it) }
        zone = null
        // appOffset is the value read at load, so this undoes any noon call.
        appZone.setLong(null, appOffset)
    }

    /** The day's screen statistics the system keeps from the screen and keyguard events. */
    @Implements(UsageStatsManager::class)
    class Stats : ShadowUsageStatsManager() {
        @Implementation
        protected fun queryEventStats(intervalType: Int, beginTime: Long, endTime: Long): List<EventStats> {
            // Reads the events the shadow holds within the queried window, the same events give
            // recorded.
            val events = queryEvents(beginTime, endTime)
            // Makes one EventStats for each screen and keyguard type, stamped with the query's
            // window.
            val stats = listOf(SCREEN_INTERACTIVE, SCREEN_NON_INTERACTIVE, KEYGUARD_SHOWN, KEYGUARD_HIDDEN)
                .map { type -> EventStats().apply { mEventType = type; mBeginTimeStamp = beginTime; mEndTimeStamp = endTime } }
            val event = UsageEvents.Event()
            while (events.getNextEvent(event)) {
                // Each matching event adds one to the count and stores its timestamp as the last
                // event time, so over today's window KEYGUARD_HIDDEN reaches 3; other event types
                // are ignored.
                stats.firstOrNull { it.mEventType == event.eventType }?.apply { mCount++; mLastEventTime = event.timeStamp }
            }
            // Types with no events are left out, so a day with no use returns an empty list.
            return stats.filter { it.mCount > 0 }
        }
    }
}
