/*
 * Builds random letter codes and turns durations and ratios into display strings or scaled
 * integers; the methods share no state and can be called in any order.
 */
package com.pelnemex.mom.util

import java.util.Locale
import java.util.concurrent.TimeUnit

object RandomUtil {

    private fun randomChars(source: String, count: Int): String {
        // Each character is drawn independently from source, so repeats are possible; a count of
        // zero or less gives an empty string because the range is empty.
        return (1..count).map { source.random() }.joinToString("")
    }

    fun randomUpperCode(): String {
        return randomChars("ABCDEFGHIJKLMNOPRSTUV", 5)
    }

    fun randomMixedCode(): String {
        return randomChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", 6)
    }

    fun formatMinutesSeconds(millis: Long): String {
        if (millis < 0) return "00:00"
        // Total minutes, which are not wrapped at 60. For example,
        // 3725000 ms gives "62:05".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.MINUTES.toMillis(minutes))
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    }

    // share of current in total, scaled by scale
    fun computeProportion(total: Long, current: Long, scale: Long = 10000L): Int {
        // For example, total 200 and current 50 give 0.25 * 10000 = 2500; a zero total divides to
        // infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
        return (current.toDouble() / total.toDouble() * scale).toInt()
    }
}
