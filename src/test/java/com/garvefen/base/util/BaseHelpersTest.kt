/*
 * Switches the JVM default time zone to check DateUtils' UTC-to-local conversions, then checks its
 * parsing and comparison helpers. It also covers the DataHolder key store and the ExtKt
 * formatting, span and route helpers at xhdpi.
 */
package com.garvefen.base.util

import android.graphics.Color
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.garvefen.base.ext.dp
import com.garvefen.base.ext.findNavigationFragment
import com.garvefen.base.ext.format
import com.garvefen.base.ext.hourMinuteSecond
import com.garvefen.base.ext.pairColorSize
import com.garvefen.base.ext.shortName
import com.pelnemex.mom.ui.usage.UsageStatisticsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

/** The base library's date helpers, DataHolder and ExtKt helpers, called as a caller would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class BaseHelpersTest {
    private val zone = TimeZone.getDefault()
    /**
     * TimeZone.setDefault is JVM-wide, so the zone is put back after each test to keep it from
     * leaking into the others.
     */
    @After fun restoreZone() = TimeZone.setDefault(zone)

    @Test fun datesConvertBetweenZones() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        // Shanghai is UTC+8, so 20:30Z becomes 04:30 on the next day.
        assertEquals("2024/03/02 04:30:00", DateUtils.utc2Local("2024-03-01T20:30:00Z"))
        assertEquals("2024/03/02", DateUtils.utc2Local("2024-03-01T20:30:00.250Z", DateUtils.DataFormatYYMMdd))
        assertEquals("1970/01/01 08:00", DateUtils.formatTime(0, DateUtils.DataFormatYYMMddHHmm))
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // New York is UTC-5 in early March, so 20:30Z reads 15:30 on the same day.
        assertEquals("2024/03/01 15:30:00", DateUtils.utc2Local("2024-03-01T20:30:00Z"))
        // The range start, 02:00Z, falls at 21:00 on the previous local day, 02/29.
        assertEquals("2024/02/29~2024/03/01", DateUtils.utc2LocalRange("2024-03-01T02:00:00Z", "2024-03-01T20:30:00Z"))
        // The default zone is still New York here, yet the result is 8 hours ahead, so
        // utcConvertGst adds a fixed +8 instead of using the default zone.
        assertEquals("2024-01-02 04:00:00", DateUtils.utcConvertGst("2024-01-01 20:00:00"))
    }

    @Test fun datesParseCompareAndMeasure() {
        assertEquals("2024/01/05", DateUtils.changTimeStyle(DateUtils.DataFormatYYMMdd, "2024-01-05 10:00:00"))
        // The difference is in seconds: one hour and one second gives 3601.
        assertEquals(3601, DateUtils.getDiffTime("2024-01-01 00:00:00", "2024-01-01 01:00:01"))
        assertTrue(DateUtils.isOneBigger("2024/01/02", "2024/01/01") && !DateUtils.isOneBigger("2024/01/01", "2024/01/02"))
        assertEquals(13, DateUtils.getDifferMonth(DateUtils.str2Date("yyyy-MM", "2013-05"), DateUtils.str2Date("yyyy-MM", "2014-06")))
        // Twelve months plus one gives 13, and swapping the arguments gives the same count.
        assertEquals(13, DateUtils.getDifferMonth(DateUtils.str2Date("yyyy-MM", "2014-06"), DateUtils.str2Date("yyyy-MM", "2013-05")))
        val begin = DateUtils.str2Date("2024-01-01 00:00:00")
        // Dates two days apart yield 3, so both end days are counted.
        assertEquals(3f, DateUtils.getDayDiff(begin, DateUtils.str2Date("2024-01-03 00:00:00")))
        val now = Calendar.getInstance()
        // Month is 1-based and the weekday 0-based from Sunday, because Calendar's MONTH starts at
        // 0 and its DAY_OF_WEEK at 1.
        assertEquals(listOf(now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH], now[Calendar.DAY_OF_WEEK] - 1),
            listOf(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay(), DateUtils.getTodayWeek()))
        // For the current time, isToday gives 0 and isBeforeDay gives -1.
        assertEquals(0, DateUtils.isToday(DateUtils.getCurrentTimeFormat(DateUtils.DataFormatYYMMddHHmmss)))
        assertEquals(-1, DateUtils.isBeforeDay(DateUtils.getCurrentTimeFormat(DateUtils.DataFormatYYMMddHHmmss)))
    }

    @Test fun dataHolderAndExtHelpers() {
        val shared = Any()
        DataHolder.setData(DataHolder.SHARE_WEB_IMAGE, shared)
        assertSame(shared, DataHolder.getData(DataHolder.SHARE_WEB_IMAGE))
        // DataHolder returns the stored object itself, and null for a key that was never set.
        assertNull(DataHolder.getData("none"))

        assertEquals("3.14", 3.14159f.format(2))
        // 3725 s is 1 h 2 min 5 s; 605 s is under an hour and prints without the hour field.
        assertEquals("01:02:05", hourMinuteSecond(3725L))
        assertEquals("10:05", hourMinuteSecond(605))
        assertEquals(6, 3.dp)
        // Twelve characters are cut to the first ten followed by three dots.
        assertEquals("abcdefghij...", shortName("abcdefghijkl"))
        val text = pairColorSize(Triple("12", Color.RED, 30), Triple("km", Color.BLUE, 12))
        assertEquals("12km", text.toString())
        // Each Triple's text gets its own colour span and size span, so "12" covers 0..2 and "km"
        // covers 2..4.
        val color = text.getSpans(0, 4, ForegroundColorSpan::class.java).map { listOf(text.getSpanStart(it), text.getSpanEnd(it), it.foregroundColor) }
        assertEquals(listOf(listOf(0, 2, Color.RED), listOf(2, 4, Color.BLUE)), color)
        assertEquals(listOf(30, 12), text.getSpans(0, 4, AbsoluteSizeSpan::class.java).map { it.size })
        // Inclusive-exclusive spans grow over text inserted at their start.
        assertEquals(Spanned.SPAN_INCLUSIVE_EXCLUSIVE, text.getSpanFlags(text.getSpans(0, 4, AbsoluteSizeSpan::class.java)[0]))
        assertTrue(findNavigationFragment("/home/usage_statistics") is UsageStatisticsFragment)
        assertNull(findNavigationFragment("/app/settings"))
    }
}
