/*
 * Formats durations and clock times as short strings and finds the local start of a day. Each call
 * reads the current time or its argument, so results do not depend on call order.
 */
package com.pelnemex.mom.util

import android.animation.ArgbEvaluator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TimeUtil {
    private val evaluator = ArgbEvaluator()
    private val format = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())

    @JvmStatic
    fun formatDuration(time: Long): String {
        val unitSecond = 1000L
        val seconds = time / unitSecond
        // Each step prints the largest unit and recurses on the remainder. For example, 3725000 ms
        // is 3725 s, giving "1h" + "2m" + "5s" = "1h2m5s". A zero remainder still adds "0s", as in
        // "1m0s". Negative times and times over 31 days give "err".
        return if (seconds < 0)
            "err"
        else if (seconds < 60)
            "${seconds}s"
        else if (seconds < 3600)
            "${seconds / 60}m" + formatDuration((seconds % 60) * unitSecond)
        else if (seconds < 24 * 3600)
            "${seconds / 3600}h" + formatDuration((seconds % 3600) * unitSecond)
        else if (seconds <= 31 * 24 * 3600)
            "${seconds / (24 * 3600)}d" + formatDuration((seconds % (24 * 3600)) * unitSecond)
        else "err"
    }

    fun formatTimeAfter(deltaMinutes: Int? = 0): String {
        val calendar = Calendar.getInstance()
        // A null delta leaves the clock unshifted.
        deltaMinutes?.let { calendar.add(Calendar.MINUTE, deltaMinutes) }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Only minutes are zero-padded, so 9:05 stays "9:05", not "09:05".
        return if (minute < 10) "$hour:0$minute" else "$hour:$minute"
    }

    fun formatTimeBefore(): String = formatTimeAfter(0)

    @JvmStatic
    fun getDayStartMillis(timeMillis: Long): Long {
        // Clears the time fields in the default time zone, so the result is local midnight of the
        // day containing timeMillis.
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = timeMillis
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }
}
