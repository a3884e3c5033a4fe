package com.pelnemex.mom.data.response

/**
 * A scheduled timed-focus alarm. timeInMinutes is the minute of the day; days is a weekday bit
 * set, or -1 (once, today) / -2 (once, tomorrow).
 */
data class Alarm(
    val id: Int,
    var timeInMinutes: Int,
    var days: Int,
    var isEnabled: Boolean,
    var vibrate: Boolean,
    var soundTitle: String,
    var soundUri: String?,
    var label: String
)
