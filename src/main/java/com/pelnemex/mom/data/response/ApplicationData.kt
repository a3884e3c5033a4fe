/*
 * Holds one app's usage figures, with mutable fields so callers can fill in share, duration text,
 * package and use count later.
 */
package com.pelnemex.mom.data.response

import android.graphics.drawable.Drawable

data class ApplicationData(
    val appName: String,
    var timeInForeground: Long,
    val appIcon: Drawable,
    var usagePercentage: Int = 0,
    var usageDuration: String = "0",
    var packageName: String = "",
    var usedCount: Int = 0
)
