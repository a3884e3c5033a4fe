/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat, and
 * compares dates or measures the gaps between them. Most parsing methods expect the yyyy-MM-dd
 * HH:mm:ss layout, through str2Date or the same pattern inline. Parsing and formatting use the
 * device's default time zone unless a UTC parser is set. utc2Local first tries a seconds-precision
 * ISO pattern and hands millisecond timestamps to utc2MillionLocal. Each call builds its own
 * formatter, so callers share no formatter state.
 */
package com.garvefen.base.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

object DateUtils {
    const val DataFormatYYMMdd = "yyyy/MM/dd"
    const val DataFormatYYMMddWithLine = "yyyy-MM-dd"
    const val DateFormatOne = "yyyy/MM/dd" //  2019/01/30
    //  yyyy-MM-dd HH:mm:ss
    const val DataFormatYYMMddHHmmss = "yyyy-MM-dd HH:mm:ss"

    //  yyyy/MM/dd HH:mm
    const val DataFormatYYMMddHHmm = "yyyy/MM/dd HH:mm"

    //  MM/dd
    const val DataFormatMMdd = "MM/dd"

    fun getCurrentTimeFormat(pattern: String): String {
        return SimpleDateFormat(pattern).format(Date())
    }

    @Throws(ParseException::class)
    fun changTimeStyle(pattern: String, time: String): String {
        val date = str2Date(time)
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }

    /**
     * 获取当前的年份
     */
    fun getCurrentYear(): Int {
        return Calendar.getInstance()[Calendar.YEAR]
    }

    /**
     * 获取当前的月份
     */
    fun getCurrentMonth(): Int {
        // Calendar.MONTH counts from zero (January is 0), so adding one returns 1 to 12.
        return Calendar.getInstance()[Calendar.MONTH] + 1
    }

    /**
     * 获取当前星期
     *
     * @return 0=星期日 ... 6=星期六
     */
    fun getTodayWeek(): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the
        // documented 0 to 6 range.
        val dayForWeek = c[Calendar.DAY_OF_WEEK] - 1
        var week = dayForWeek
        if (dayForWeek < 0) {
            week = 0
        }
        return week
    }

    /**
     * 获取根据时间戳获取指定格式的时间
     *
     * @return 按 format 格式化的时间
     */
    fun formatTime(time: Long, format: String): String {
        val date = Date(time)
        val formatter = SimpleDateFormat(format)
        return formatter.format(date)
    }

    /**
     * 获取当前的天
     */
    fun getCurrentDay(): Int {
        return Calendar.getInstance()[Calendar.DAY_OF_MONTH]
    }

    /**
     * utc时间转本地时间
     *
     * @param utc yyyy-MM-dd'T'HH:mm:ss'Z'
     * @return 按 pattern 格式化的本地时间
     */
    fun utc2Local(utc: String, pattern: String = "yyyy/MM/dd HH:mm:ss"): String {
        val DATE_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        var utcFormater = SimpleDateFormat(DATE_FORMAT_UTC)
        utcFormater.timeZone = TimeZone.getTimeZone("UTC") //时区定义并进行时间获取
        var gpsUTCDate: Date? = null
        try {
            // An input with milliseconds, such as "2020-01-02T03:04:05.678Z", fails here because
            // the parser finds '.' where it expects the literal Z, so the catch below passes it to
            // the millisecond parser.
            gpsUTCDate = utcFormater.parse(utc)
        } catch (e: ParseException) {
            e.printStackTrace()
            return utc2MillionLocal(utc, pattern)
        }
        val format1 = SimpleDateFormat(pattern)
        format1.timeZone = TimeZone.getDefault() //时区转化为local时间
        // The epoch milliseconds are passed as a Long, which SimpleDateFormat formats as an
        // instant in the local zone.
        return format1.format(gpsUTCDate?.time)
    }

    /**
     * This is the second parse attempt, for UTC timestamps that carry a three-digit millisecond
     * part; utc2Local reaches it only after the seconds-only pattern fails.
     */
    private fun utc2MillionLocal(utc: String, format: String = "yyyy/MM/dd"): String {
        val DATE_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        var utcFormater = SimpleDateFormat(DATE_FORMAT_UTC)
        utcFormater.timeZone = TimeZone.getTimeZone("UTC") //时区定义并进行时间获取
        var gpsUTCDate: Date? = null
        try {
            gpsUTCDate = utcFormater.parse(utc)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val format1 = SimpleDateFormat(format)
        format1.timeZone = TimeZone.getDefault() //时区转化为local时间
        return format1.format(gpsUTCDate?.time)
    }

    fun utc2LocalRange(utcStart: String, utcEnd: String): String {
        val start = utc2Local(utcStart, DataFormatYYMMdd)
        val end = utc2Local(utcEnd, DataFormatYYMMdd)
        // Both ends are shown as local dates joined by a tilde, for example
        // "2020/01/02~2020/01/05".
        return "${start}~${end}"
    }

    /**
     * utc时间转东八区时间
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    @Throws(ParseException::class)
    fun utcConvertGst(utc: String): String {
        val df = SimpleDateFormat(DataFormatYYMMddHHmmss)
        if (utc.isNotEmpty()) {
            val d = df.parse(utc)
            val c = Calendar.getInstance()
            c.time = d
            // The calendar is lenient, so an hour past the field's range carries into the next
            // half-day or day, which shifts the time eight hours later overall.
            c[Calendar.HOUR] = c[Calendar.HOUR] + 8
            return df.format(c.time)
        }
        // An empty input gives the current local time in the same layout, with no offset added.
        return df.format(Date())
    }

    /**
     * 字符串转时间
     *
     * @param pattern yyyy-MM-dd HH:mm:ss 格式的时间字符串
     */
    @Throws(ParseException::class)
    fun str2Date(pattern: String): Date {
        val df = SimpleDateFormat(DataFormatYYMMddHHmmss)
        return df.parse(pattern)
    }

    /**
     * 字符串转时间
     *
     * @param pattern 时间格式
     * @param time 时间字符串
     */
    @Throws(ParseException::class)
    fun str2Date(pattern: String, time: String): Date {
        val df = SimpleDateFormat(pattern)
        return df.parse(time)
    }

    /**
     * 判断两个时间大小
     */
    @Throws(ParseException::class)
    fun isOneBigger(one: String, other: String): Boolean {
        val sdf =
            SimpleDateFormat(DateFormatOne)
        val date = sdf.parse(one)
        val dateTime = date.time

        val toDate = sdf.parse(other)
        val toDateTime = toDate.time
        // Both strings must be in yyyy/MM/dd form. Equal dates count as bigger, so the result is
        // true when one is on or after other.
        return dateTime >= toDateTime
    }

    /**
     * 判断当前传入的时间是今天还是昨天
     *
     * @param date 传入时间
     * @return 0=今天 -1=昨天 -2=其他
     */
    @Throws(ParseException::class)
    fun isToday(date: String): Int {
        var type = -2
        val cal = Calendar.getInstance()
        cal.time = Date(System.currentTimeMillis())
        val paramDate = str2Date(date)
        val dcal = Calendar.getInstance()
        dcal.time = paramDate
        val yearOffset = dcal[Calendar.YEAR] == cal[Calendar.YEAR]
        if (!yearOffset) {
            return type
        }
        // Only dates in the current calendar year get here; a difference of 0 means the same day
        // and 1 means yesterday.
        val dayOffset = cal[Calendar.DAY_OF_YEAR] - dcal[Calendar.DAY_OF_YEAR]
        if (dayOffset == 0) {
            type = 0
        } else if (dayOffset == 1) {
            type = -1
        }
        return type
    }

    /**
     * 判断当前传入的时间是今天还是之前
     * 1表示传入时间在今天之前（同一年内）
     * -1表示其他情况
     *
     * @param date 传入时间
     */
    @Throws(ParseException::class)
    fun isBeforeDay(date: String): Int {
        var type = -1
        val cal = Calendar.getInstance()
        cal.time = Date(System.currentTimeMillis())
        val paramDate = str2Date(date)
        val dcal = Calendar.getInstance()
        dcal.time = paramDate
        val yearOffset = dcal[Calendar.YEAR] == cal[Calendar.YEAR]
        if (!yearOffset) {
            return type
        }
        val dayOffset = cal[Calendar.DAY_OF_YEAR] - dcal[Calendar.DAY_OF_YEAR]
        // Today and future dates in the same year return -1; only strictly earlier days of this
        // year return 1.
        if (dayOffset <= 0) {
            type = -1
        } else {
            type = 1
        }
        return type
    }

    @Throws(ParseException::class)
    fun getLongTime(startTime: String): Long {
        val format = SimpleDateFormat(DataFormatYYMMddHHmmss)
        val date = format.parse(startTime)
        // The string is read in the default time zone and returned as epoch milliseconds.
        return date.time
    }

    /**
     * 获取时间差，相差秒数
     */
    @Throws(ParseException::class)
    fun getDiffTime(startTime: String, endTime: String): Long {
        val format = SimpleDateFormat(DataFormatYYMMddHHmmss)
        val parseStart = format.parse(startTime)
        val parseEnd: Date = format.parse(endTime)
        val diff = parseEnd.time - parseStart.time
        // Integer division truncates toward zero, so a gap of 1500 ms gives 1 second, and an end
        // before the start gives a negative result.
        return diff / 1000
    }

    fun getDayDiff(begin: Date, end: Date): Float {
        return if (end.time < begin.time) {
            -1f
        } else if (end.time == begin.time) {
            1f
        } else {
            // The count includes both ends, and part days stay fractional: 36 hours apart gives 1
            // + 1.5 = 2.5, and the same instant gives 1.
            1 + (end.time - begin.time) / (1000 * 60 * 60 * 24f)
        }
    }

    /**
     * 获取两个月之间间隔的月份
     */
    fun getDifferMonth(fromDate: Date, toDate: Date): Int {
        val from = Calendar.getInstance()
        val to = Calendar.getInstance()
        from.time = fromDate
        to.time = toDate
        val fromYear = from[Calendar.YEAR]
        val toYear = to[Calendar.YEAR]
        // Swapping the arguments keeps fromYear at or below toYear, so the result does not depend
        // on argument order.
        if (fromYear > toYear) return getDifferMonth(toDate, fromDate)

        //同年
        if (fromYear == toYear) {
            val fromMonth = from[Calendar.MONTH]
            val toMonth = to[Calendar.MONTH]
            // Only the month fields are compared, so day of month is ignored; Jan 31 to Feb 1
            // counts as 1.
            return abs(fromMonth - toMonth)
        } else {
            //比如fromDate=2013.5，toDate=2014.6
            val fromMonth = 12 - (from[Calendar.MONTH] + 1) // 7
            val toMonth = to[Calendar.MONTH] + 1 // 6
            // For example, Nov 2013 to Feb 2015 gives (2015 - 2013 - 1) * 12 + (12 - 11) + 2 = 12
            // + 1 + 2 = 15.
            return abs(toYear - fromYear - 1) * 12 + fromMonth + toMonth // 0 + 7 + 6 = 13
        }
    }
}
