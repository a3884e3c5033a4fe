/*
 * Orders usage stats by foreground time, longest first, for sorting usage lists.
 */
package com.pelnemex.mom.util

import android.app.usage.UsageStats

/**
 * 用户使用时长比较器
 */
object UsageTimeComparator : Comparator<UsageStats> {
    override fun compare(o1: UsageStats, o2: UsageStats) = o2.totalTimeInForeground.compareTo(o1.totalTimeInForeground)
}
