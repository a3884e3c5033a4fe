// Stand-in for Simple-Commons (SimpleMobileTools, JitPack only): BaseConfig, the settings holder
// the app's config extends (only the clock format is read).
package com.simplemobiletools.commons.helpers

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateFormat

const val PREFS_KEY = "Prefs"
const val USE_24_HOUR_FORMAT = "use_24_hour_format"

open class BaseConfig(val context: Context) {
    protected val prefs: SharedPreferences = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)

    var use24HourFormat: Boolean
        get() = prefs.getBoolean(USE_24_HOUR_FORMAT, DateFormat.is24HourFormat(context))
        set(use24HourFormat) = prefs.edit().putBoolean(USE_24_HOUR_FORMAT, use24HourFormat).apply()
}
