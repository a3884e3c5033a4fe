/*
 * Top-level helpers and shared state for the app: they schedule focus-item alarms with
 * AlarmManager, format clock times and durations, check permissions, and set view visibility.
 * setupAlarms turns each FocusItemBean into an Alarm and stores it in the private alarms list.
 * scheduleNextAlarm then works out how many seconds away the alarm is, and setupAlarmClock
 * registers it with a PendingIntent keyed by the alarm id. findAlarmById reads the same list
 * later, and getNextAlarm with getFormattedTime turns the system's next alarm clock into weekday
 * and time text. The top-level vars are process-wide, unsynchronized state shared by screens, and
 * currentFocusItem must be assigned before it is read.
 */
package com.pelnemex.mom.ext

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.garvefen.base.R
import com.blankj.utilcode.util.Utils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.simplemobiletools.commons.extensions.addBit
import com.simplemobiletools.commons.extensions.getLaunchIntent
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.data.response.Alarm
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.data.response.ApplicationData
import com.pelnemex.mom.data.source.Event
import com.pelnemex.mom.receiver.AlarmReceiver
import com.pelnemex.mom.util.AppPreferences
import com.pelnemex.mom.util.GlobalSession
import com.pelnemex.mom.widget.ScrollChildSwipeRefreshLayout
import com.pelnemex.mom.widget2.ThemedView
import com.tamsiree.rxkit.RxImageTool
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.pow

// 预定义的系统服务（电话、信息、联系人等）
var whitelistPackages: List<String> = mutableListOf(
    "com.android.contacts",
    "com.android.mms",
    "com.android.incallui",
)

// 当前专注项
lateinit var currentFocusItem: FocusItemBean

var lastTime: Long = 0

var applicationData: ApplicationData? = null
var durationLimitRequest: DurationLimitRequest? = null

var overlayPermissionGranted = false
var batteryOptimizationIgnored = false


// 创建 AppPreferences 实例
val preferences by lazy { AppPreferences() }

/**
 * Minute within the current hour (0–59), not within the day; currentMinuteOfDay gives minutes
 * since midnight.
 */
val currentMinute: Int get() = Calendar.getInstance().get(Calendar.MINUTE)

/**
 * Rebuilt on each setupAlarms call and read by findAlarmById; entries keep the order of the focus
 * items passed in.
 */
private val alarms = ArrayList<Alarm>()

/**
 * The list is cleared first, so each call replaces the previous set. A disabled item cancels any
 * pending broadcast with the same id rather than leaving an older schedule active.
 */
fun Context.setupAlarms(data: List<FocusItemBean>) {
    alarms.clear()
    data.forEach {
        var day: Int = -1  // -1:今天的一次性闹钟  -2:今天时间已过，顺延到明天  其他:星期几的位掩码
        var dayList: List<Int>? = it.weekday
        if (dayList != null && dayList.isNotEmpty()) {
            var weekDay: Int = 0
            for (i in dayList) {
                // 每个星期几对应一个位
                val weekDayIndex = i.toDouble() - 1
                // Weekday 1 sets bit 0 and 7 sets bit 6. For example, [1, 3] gives 1 or 4 = 5. A
                // value of 0 gives 2^-1 = 0.5, which truncates to 0 and adds no bit.
                weekDay = weekDay.addBit(2.0.pow(weekDayIndex).toInt())
            }
            day = weekDay
        } else {
            // The test is strict, so a start minute equal to the current minute is treated as
            // already past and goes to tomorrow.
            if (it.focusStart > currentMinuteOfDay) {
                day = -1
            } else {
                day = -2
            }
        }
        Timber.d("setupAlarms days: $day")

        val alarm = Alarm(
            id = it.id,
            timeInMinutes = it.focusStart,
            days = day,
            isEnabled = it.isOpenStatus,
            vibrate = false,
            soundTitle = it.focusName,
            soundUri = null,
            label = it.focusName
        )
        alarms.add(alarm)
        if (alarm.isEnabled) {
            scheduleNextAlarm(alarm, true)
        } else {
            cancelAlarmClock(alarm)
        }
    }
    // 检查是否所有一次性闹钟都已触发完成
    val allTriggered = getNextAlarm().isEmpty()
    if (allTriggered) {
        // 没有待触发的闹钟时，关闭时间已过的一次性闹钟
        alarms.forEach {
            // Only enabled one-shot alarms whose minute has now been reached are switched off.
            // This changes only the in-memory Alarm objects and makes no AlarmManager call.
            if (it.days == -1 && it.isEnabled && it.timeInMinutes <= currentMinuteOfDay) {
                it.isEnabled = false
            }
        }
    }
}

fun Context.getNextAlarm(): String {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val nextAlarmClock = alarmManager.nextAlarmClock
    return if (nextAlarmClock != null) {
        val timestamp = nextAlarmClock.triggerTime
        val calendar = Calendar.getInstance()
        // Raw offset plus DST savings, judged at the current moment rather than at the trigger
        // time. It is added so that the seconds-of-day taken in getFormattedTime come out in local
        // time; at +8 h, a 00:30 UTC trigger formats as 8:30.
        val timeZoneOffset = calendar.timeZone.rawOffset + if (TimeZone.getDefault().inDaylightTime(calendar.time)) TimeZone.getDefault().dstSavings else 0
        calendar.timeInMillis = timestamp
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, and (x+5)%7 maps Monday(2) to 0 and Sunday(1)
        // to 6, so the short-name array is indexed Monday-first.
        val today = ((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7)
        val weekDay = resources.getStringArray(R.array.week_days_short)[today]
        "$weekDay ${getFormattedTime(((timestamp + timeZoneOffset) / 1000).toInt(), false, false)}"
    } else {
        ""
    }
}

// 当天已过去的分钟数
val currentMinuteOfDay: Int
    get() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        return hour * 60 + minute
    }

fun Context.scheduleNextAlarm(alarm: Alarm, showToast: Boolean) {
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = Calendar.MONDAY
    val currentMinutes = currentMinuteOfDay

    if (alarm.days == -1) {
        // Subtracting the current second makes the alarm fire at the start of its minute. For a
        // 9:00 alarm (540) at 8:30:20 (510), this gives 30*60-20 = 1780 s.
        val seconds = (alarm.timeInMinutes - currentMinutes) * 60 - calendar.get(Calendar.SECOND)
        setupAlarmClock(alarm, seconds)
    } else if (alarm.days == -2) {
        // 今天的时间已过，顺延到明天
        val seconds = ((alarm.timeInMinutes - currentMinutes + (60 * 24)) * 60 - calendar.get(Calendar.SECOND))
        setupAlarmClock(alarm, seconds)
    } else {
        // Eight passes (i = 0..7) so that today's weekday can match again a week later if its time
        // has passed. The calendar moves one day per pass, while currentMinutes stays today's
        // value. If days has none of the low seven bits set, nothing is scheduled.
        for (i in 0..7) {
            val currentWeekDayId = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
            // Infix `and` binds tighter than `!=`, so this reads as (days and bit) != 0, using the
            // same Monday-first index as getNextAlarm.
            val isThisDay = alarm.days and 2.0.pow(currentWeekDayId).toInt() != 0
            if (isThisDay && (alarm.timeInMinutes > currentMinutes || i > 0)) {
                // Offset in minutes. For a Monday-only alarm (days=1) at 9:00, checked on Monday
                // at 10:00, pass 0 fails the time test and pass 7 adds 7*1440 minutes.
                val days = if (i == 0) 0 else 60 * 24 * i // i天数 * 24小时 * 60分钟
                val seconds = ((alarm.timeInMinutes - currentMinutes + days) * 60 - calendar.get(Calendar.SECOND))
                setupAlarmClock(alarm, seconds)
                break
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}

/**
 * seconds*1000 is Int arithmetic; it stays in range because offsets from scheduleNextAlarm are at
 * most about eight days (≈6.9e8 ms). The first PendingIntent is what the system shows for the
 * alarm, and the second is the broadcast that fires.
 */
fun Context.setupAlarmClock(alarm: Alarm, seconds: Int) {
    val alarmManager = (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    AlarmManagerCompat.setAlarmClock(
        alarmManager,
        System.currentTimeMillis() + seconds * 1000,
        getOpenAlarmTabIntent(),
        getAlarmIntent(alarm)
    )
}

fun Context.cancelAlarmClock(alarm: Alarm) {
    val alarmManager = (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    // Cancelling matches the PendingIntent by request code and target component, so it must be
    // built the same way getAlarmIntent builds it for scheduling.
    alarmManager.cancel(getAlarmIntent(alarm))
}

@SuppressLint("UnspecifiedImmutableFlag")
fun Context.getAlarmIntent(alarm: Alarm): PendingIntent {
    val intent = Intent(this, AlarmReceiver::class.java)
    intent.putExtra("alarm_id", alarm.id)
    // The alarm id is the request code, so each id has its own PendingIntent. Scheduling the same
    // id again replaces it, and FLAG_UPDATE_CURRENT refreshes the alarm_id extra.
    return PendingIntent.getBroadcast(this, alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

/**
 * Only the time of day is kept: hours are taken mod 24, so a full epoch-seconds value formats as a
 * clock time.
 */
fun Context.getFormattedTime(seconds: Int, inSeconds: Boolean, showPMams: Boolean): SpannableString {
    val is24HourFormat = config.use24HourFormat
    val hours = seconds / 60 / 60 % 24
    val minutes = seconds / 60 % 60
    val secs = seconds % 60

    return if (is24HourFormat) {
        val formatted = formatTime(inSeconds, is24HourFormat, hours, minutes, secs)
        SpannableString(formatted)
    } else {
        val formatted = formatTo12HourFormat(inSeconds, hours, minutes, secs)
        SpannableString(formatted).apply {
            val size = if (showPMams) 0.4f else 1f
            // Scales the last five characters, which hold the " " and a.m./p.m. text appended by
            // formatTo12HourFormat. Without showPMams the scale is 1, leaving the size unchanged.
            setSpan(RelativeSizeSpan(size), length - 5, length, 0)
        }
    }
}

fun Context.formatTo12HourFormat(inSeconds: Boolean, hours: Int, minutes: Int, seconds: Int): String {
    var newHours = hours
    val dayHalf = getString(if (newHours >= 12) R.string.p_m else R.string.a_m)
    // Hour 0 and hour 12 both display as 12, and 13 becomes 1; the a.m./p.m. choice was made from
    // the unconverted hour.
    if (newHours != 0 && newHours != 12) {
        newHours %= 12
    } else {
        newHours = 12
    }
    return formatTime(inSeconds, false, newHours, minutes, seconds) + " $dayHalf"
}

fun formatTime(inSeconds: Boolean, use24HourFormat: Boolean, hours: Int, minutes: Int, seconds: Int): String {
    // 24-hour output pads the hour ("09:05"), while 12-hour output does not ("9:05").
    var format = if (use24HourFormat) "%02d" else "%01d"
    format += ":%02d"
    return if (inSeconds) {
        String.format("$format:%02d", hours, minutes, seconds)
    } else {
        String.format(format, hours, minutes)
    }
}


// 将 Drawable 转为指定格式的字节数组
fun drawableToBytes(drawable: Drawable, format: Bitmap.CompressFormat): ByteArray {
    val bitmap = RxImageTool.drawable2Bitmap(drawable)
    return RxImageTool.bitmap2Bytes(bitmap, format)
}


fun isLauncherPackage(packageName: String): Boolean {
    // Some entries match by prefix and the rest only by exact package name.
    return packageName.startsWith("android.launcher") ||
            packageName.startsWith("com.miui.home") ||
            packageName == "android" ||
            packageName.startsWith("com.miui.tsmclient") ||
            packageName == "com.miui.newhome" ||
            packageName == "com.android.server.telecom" ||
            packageName == "com.miui.packageinstaller" ||
            packageName == "com.xiaomi.misubscreenui" ||
            packageName == "com.miui.notification" ||
            packageName == "com.miui.cleanmaster" ||
            packageName == "com.lbe.security.miui" ||
            packageName == "com.android.phone" ||
            packageName == "com.android.mms" ||
            packageName == "com.android.systemui"
}


/**
 * Same check as hasUsageStatsAccess, but against the global application. MODE_DEFAULT defers to
 * the granted-permission state; any other mode counts only if it is MODE_ALLOWED.
 */
fun checkUsageAccess(): Boolean {
    val appOps = Utils.getApp().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = appOps.checkOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
        android.os.Process.myUid(), Utils.getApp().packageName
    )
    return if (mode == AppOpsManager.MODE_DEFAULT) {
        Utils.getApp().checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
    } else mode == AppOpsManager.MODE_ALLOWED
}

fun hasUsageStatsAccess(context: Context): Boolean {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = appOps.checkOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
        android.os.Process.myUid(), context.packageName
    )
    return if (mode == AppOpsManager.MODE_DEFAULT) {
        context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
    } else mode == AppOpsManager.MODE_ALLOWED
}

// 刷新并保存权限状态
fun refreshPermissionStates() {
    // Reads usage-access, overlay and battery-optimization state afresh and overwrites the three
    // stored preference flags.
    preferences.appUsePermission = hasUsageStatsAccess(Utils.getApp())
    preferences.windowPermission = Settings.canDrawOverlays(Utils.getApp())
    preferences.antiBatteryPermission = (Utils.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(Utils.getApp().packageName)
}


// 是否为桌面启动器的包名
fun isWhitelisted(packageName: String): Boolean {
    // Returns true only for packages that own a HOME activity; whitelistPackages is not consulted.
    // An empty launcher list gives false.
    val launcherPackages = getLauncherPackages()
    if (launcherPackages.isNotEmpty()) {
        return launcherPackages.contains(packageName)
    }
    return false
}

// 获取所有桌面启动器的包名
private fun getLauncherPackages(): List<String> {
    val context = Utils.getApp()
    val launcherPackages = ArrayList<String>()
    val packageManager: PackageManager = context.packageManager
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    // The package manager is queried on every call; nothing is cached between calls.
    val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    for (resolveInfo in resolveInfoList) {
        val packageName = resolveInfo.activityInfo.packageName
        launcherPackages.add(packageName)
    }
    return launcherPackages
}

fun Fragment.setupRefreshLayout(
    refreshLayout: ScrollChildSwipeRefreshLayout,
    scrollUpChild: View? = null
) {
    refreshLayout.setColorSchemeColors(
        ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
        ContextCompat.getColor(requireActivity(), R.color.colorAccent),
        ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark)
    )
    // Set the scrolling view in the custom SwipeRefreshLayout.
    scrollUpChild?.let {
        refreshLayout.scrollUpChild = it
    }
}


fun View.setupSnackbar(
    lifecycleOwner: LifecycleOwner,
    snackbarEvent: LiveData<Event<Int>>,
    timeLength: Int
) {
    // A message appears only when getContentIfNotHandled yields a resource id, which is resolved
    // to text with getString.
    snackbarEvent.observe(lifecycleOwner) { event ->
        event.getContentIfNotHandled()?.let {
            showSnackbar(context.getString(it), timeLength)
        }
    }
}

fun View.showSnackbar(snackbarText: String, timeLength: Int) {
    Snackbar.make(
        this, snackbarText, timeLength
    ).apply {
        // The callback is added before show(), so the session stops while the bar is visible and
        // restarts via startIfIdle once it is dismissed.
        addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                GlobalSession.instance.startIfIdle()
            }

            override fun onShown(transientBottomBar: Snackbar?) {
                GlobalSession.instance.stop()
            }
        })
    }.show()

}


@SuppressLint("UnspecifiedImmutableFlag")
fun Context.getOpenAlarmTabIntent(): PendingIntent {
    // Falls back to MainActivity when no launch intent is found. The fixed request code means
    // every alarm shares this one PendingIntent, updated in place.
    val intent = getLaunchIntent() ?: Intent(this, MainActivity::class.java)
    val openAlarmsTab = 1
    intent.putExtra("open_tab", openAlarmsTab)
    val requestCode = 9996
    return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

fun View.invisible() {
    // INVISIBLE keeps the view's layout space, whereas GONE removes it.
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

// The same three under the names the screens call
fun View.setInvisible() = invisible()

fun View.setGone() = gone()

fun View.setVisible() = visible()

fun View.hide() = gone()

/**
 * setGone(View) and View.setGone() would both compile to a static setGone(View) method in this
 * file; the JvmName annotations give them distinct JVM names.
 */
@JvmName("setGoneOf")
fun setGone(view: View) = view.gone()

@JvmName("setVisibleOf")
fun setVisible(view: View) = view.visible()

// 获取当前时间 yyyyMMddHHmmss
@SuppressLint("SimpleDateFormat")
fun getCurrentTimestamp(): String {
    // Uses the device's default time zone, so for example 14:03:09 formats as "…140309".
    val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
    val date = Date()
    return dateFormat.format(date)
}

// 获取当前小时
fun getCurrentHour(): Int {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
}

// 毫秒格式化为 HH:mm:ss
@SuppressLint("SimpleDateFormat")
fun formatElapsedHms(millSecond: Long): String {
    val formatter = SimpleDateFormat("HH:mm:ss")
    // GMT makes the millis count act as a duration: 3,725,000 ms gives "01:01:05". Hours wrap at
    // 24, so 25 h gives "01:00:00".
    formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
    return formatter.format(millSecond)
}

@JvmName("formatElapsedHmsOf")
fun Long.formatElapsedHms(): String = formatElapsedHms(this)

// 毫秒格式化为 mm:ss
@SuppressLint("SimpleDateFormat")
fun Long.formatElapsedMinSec(): String {
    // Anything past an hour wraps: 3,725,000 ms gives "02:05".
    val formatter = SimpleDateFormat("mm:ss")
    formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
    return formatter.format(this)
}

// 分钟数格式化为 HH:mm
fun formatMinutes(minutes: Int): String {
    val builder = StringBuilder()
    // 125 gives "02:05"; hours are not wrapped, so 1500 gives "25:00".
    val h = minutes / 60
    val m = minutes % 60
    if (h < 10) {
        builder.append("0")
    }
    builder.append(h).append(":")
    if (m < 10) {
        builder.append("0")
    }
    return builder.append(m).toString()
}

@JvmName("formatMinutesOf")
fun Int.formatMinutes(): String = formatMinutes(this)

// 持续时长：
fun formatHoursMinutes(minutes: Int): String {
    val result = StringBuilder()
    // 125 gives "2小时5分", and 45 gives "45分" with no hour part.
    val h = minutes / 60
    val m = minutes % 60
    if (h > 0) {
        result.append(h).append("小时")
    }
    return result.append(m).append("分").toString()
}

@JvmName("formatHoursMinutesOf")
fun Int.formatHoursMinutes(): String = formatHoursMinutes(this)

fun formatDuration(seconds: Long): String {
    val builder = StringBuilder()
    // Leftover seconds are dropped. 3900 gives "01小时05分钟", 0 gives "00分钟", and hours of 10 or more
    // are not padded.
    val h = seconds / 60 / 60
    val m = seconds / 60 % 60
    if (h in 1..9) {
        builder.append("0")
    }
    if (h > 0) {
        builder.append(h)
            .append("小时")
    }
    if (m < 10) {
        builder.append("0")
    }
    return builder.append(m)
        .append("分钟")
        .toString()
}


// 是否为今日首次启动APP
@SuppressLint("SimpleDateFormat")
fun isFirstStartToday(context: Context): Boolean {
    try {
        val prefs = context.getSharedPreferences("NB_TODAY_FIRST_START_APP", Context.MODE_PRIVATE)
        // A missing entry falls back to a fixed default, so the first call normally returns true.
        val lastTime = prefs.getString("startAppTime", "2020-01-08")
        val currentTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(lastTime)) {
            if (lastTime != currentTime) {
                // commit() writes synchronously, so a second call on the same day sees today's
                // date and returns false.
                prefs.edit().putString("startAppTime", currentTime).commit()
                return true
            }
        }
    } catch (e: Exception) {
        Timber.d("是否为今日首次启动APP,获取异常：$e")
        // Any failure counts as a first start, and no date is saved.
        return true
    }
    return false
}

// 获取今天星期几
fun getTodayWeekIndex(): Int {
    val calendar = Calendar.getInstance() //获取当前日期
    // Monday=1 to Sunday=7, the same numbering setupAlarms expects in FocusItemBean.weekday.
    var index = 1
    when (calendar[Calendar.DAY_OF_WEEK]) {
        Calendar.SUNDAY -> index = 7
        Calendar.MONDAY -> index = 1
        Calendar.TUESDAY -> index = 2
        Calendar.WEDNESDAY -> index = 3
        Calendar.THURSDAY -> index = 4
        Calendar.FRIDAY -> index = 5
        Calendar.SATURDAY -> index = 6
    }
    return index
}


/**
 * Each access calls ThemedView.create with the application context; getFormattedTime reads
 * use24HourFormat from it.
 */
val Context.config: ThemedView
    get() = ThemedView.create(applicationContext)

/**
 * Returns the first matching alarm, or null when none matches or setupAlarms has not yet filled
 * the list.
 */
fun findAlarmById(id: Int) = alarms.find { it.id == id }

var focusItems: MutableList<FocusItemBean> = ArrayList()

// The apps chosen for a duration limit
var appUsages: MutableList<AppUsage> = ArrayList()

// The limit screen's name for the same list
val selectedApps: MutableList<AppUsage> get() = appUsages

// The white-listed apps, as the main screen and the white list screen last loaded them
val usageList: MutableList<AppUsage> = ArrayList()

// Keeps the app whose use the fatigue popup reports
fun addForegroundUsage(app: ApplicationData) {
    applicationData = app
}

val gson = Gson()

var limitedPackageName: String = ""


var topAppUsages: List<AppUsage> = ArrayList()
