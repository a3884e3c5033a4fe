/*
 * Reads installed apps and per-app usage statistics from the platform's package manager and
 * UsageStatsManager, and wraps them in AppUsage and MyUsageStats models for display. getAllApps
 * and getUserApps build AppUsage entries whose usage fields start at zero; getUserApps also leaves
 * out apps flagged as system apps. getUsageStats picks a query window from the interval type and
 * sorts the results by foreground time using UsageTimeComparator. It then attaches each app's
 * icon. When the query returns nothing, it opens the usage-access settings screen.
 */
package com.pelnemex.mom.util

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.data.response.MyUsageStats
import java.util.Calendar
import java.util.Collections
import timber.log.Timber

object AppUsageHelper {

    /**
     * Resolves the user-visible label through the package manager. Any failure, such as a package
     * that is no longer installed, returns the package name itself, so callers get text they can
     * show either way.
     */
    @Synchronized
    fun getAppLabel(context: Context, packageName: String): CharSequence {
        return try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))
        } catch (ex: Exception) {
            ex.printStackTrace()
            packageName
        }
    }

    /**
     * 获取所有已安装的应用列表
     */
    fun getAllApps(): MutableList<AppUsage> {
        val list = mutableListOf<AppUsage>()
        val pckManager = Utils.getApp().packageManager
        try {
            val packageInfos = pckManager.getInstalledPackages(0)
            for (i in packageInfos.indices) {
                // Packages without an ApplicationInfo are skipped instead of failing the whole
                // list.
                val applicationInfo = packageInfos[i].applicationInfo ?: continue
                // Only the icon, the label and the package name come from the system; the usage
                // fields are set to 0 and "0".
                list.add(
                    AppUsage(
                        applicationInfo.loadIcon(pckManager),
                        applicationInfo.loadLabel(pckManager).toString(),
                        0,
                        "0",
                        packageInfos[i].packageName
                    )
                )
            }
        } catch (e: Exception) {
            // A failure while listing returns the entries collected up to that point, which may be
            // an empty list.
            Timber.d(e)
        }
        return list
    }

    fun getUserApps(): List<AppUsage> {
        val list = mutableListOf<AppUsage>()
        val pckManager = Utils.getApp().packageManager
        try {
            val packageInfos =
                pckManager.getInstalledPackages(0) // 得到一个PackageInfo的集合list
            for (i in packageInfos.indices) {
                val applicationInfo = packageInfos[i].applicationInfo ?: continue //ApplicationInfo在installed_manifest中标签为application
                // FLAG_SYSTEM is a single bit, so an app with that flag set gives a nonzero AND
                // and is left out.
                if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) { //非系统应用
                    list.add(
                        AppUsage(
                            packageInfos[i].applicationInfo.loadIcon(pckManager),
                            packageInfos[i].applicationInfo.loadLabel(pckManager).toString(),
                            0,
                            "0",
                            packageInfos[i].packageName
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
        return list
    }

    /**
     * 获取指定时间段的使用数据
     */
    fun getUsageStats(context: Context, type: Int): MutableList<MyUsageStats> {
        val list = mutableListOf<MyUsageStats>()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        if (usageStatsManager != null) {
            val time = System.currentTimeMillis()
            val stats: MutableList<UsageStats>
            val calendar: Calendar = Calendar.getInstance()
            // The end of the window is always now. The start is TimeUtil.getDayStartMillis of now
            // for daily and unknown types, of now minus 7 days for weekly, and of now minus one
            // calendar month for monthly.
            when (type) {
                UsageStatsManager.INTERVAL_DAILY -> stats =
                    usageStatsManager.queryUsageStats(
                        type,
                        TimeUtil.getDayStartMillis(time),
                        time
                    )
                UsageStatsManager.INTERVAL_WEEKLY -> {
                    calendar.add(Calendar.DAY_OF_MONTH, -7)
                    stats =
                        usageStatsManager.queryUsageStats(
                            type,
                            TimeUtil.getDayStartMillis(calendar.timeInMillis),
                            time
                        )
                }
                UsageStatsManager.INTERVAL_MONTHLY -> {
                    calendar.add(Calendar.MONTH, -1)
                    stats =
                        usageStatsManager.queryUsageStats(
                            type,
                            TimeUtil.getDayStartMillis(calendar.timeInMillis),
                            time
                        )
                }
                else -> stats = usageStatsManager.queryUsageStats(
                    type,
                    TimeUtil.getDayStartMillis(time),
                    time
                )
            }
            // On an empty result, the settings page is started with FLAG_ACTIVITY_NEW_TASK because
            // context may not be an Activity.
            if (stats.size == 0) {
                Toast.makeText(context, "", Toast.LENGTH_LONG).show()
                //（若为空跳转到“有权查看使用情况的应用”页面）
                try {
                    context.startActivity(
                        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Exception) {
                    // If a device has no usage-access screen, starting it throws; the error is
                    // reported with a toast instead of crashing the call.
                    Toast.makeText(context, "该设备不支持访问使用记录", Toast.LENGTH_LONG).show()
                }
            }
            // Sorting puts the longest foreground time first. An empty result still reaches this
            // point, and the loop then returns an empty list.
            Collections.sort(stats, UsageTimeComparator)
            for (i in stats.indices) {
                val myUsageStats = MyUsageStats()
                myUsageStats.usageStats = stats[i]
                try {
                    myUsageStats.appIcon =
                        context.packageManager
                            .getApplicationIcon(myUsageStats.usageStats.packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    // Packages that cannot be resolved, for example apps uninstalled after the
                    // stats were recorded, get the share drawable as their icon.
                    myUsageStats.appIcon = context.getDrawable(R.drawable.share)
                }
                list.add(myUsageStats)
            }
        }
        return list
    }
}
