// Stand-in for ForegroundAppInfo (com.github.nullxception:ForegroundAppInfo, JitPack only): reads
// the app that last moved to the foreground from the UsageStatsManager events (needs the
// usage-access permission).
package moe.chaldeaprjkt.foregroundappinfo

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class ForegroundAppInfo(private val context: Context) {

    /** The installed app last moved to the foreground in the past day, or null if none is known. */
    fun read(): ApplicationInfo? {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
            ?: return null
        val end = System.currentTimeMillis()
        val events = manager.queryEvents(end - WINDOW_MILLIS, end) ?: return null
        val event = UsageEvents.Event()
        var packageName: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.packageName
            }
        }
        return packageName?.let {
            try {
                context.packageManager.getApplicationInfo(it, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }

    private companion object {
        const val WINDOW_MILLIS = 24 * 60 * 60 * 1000L
    }
}
