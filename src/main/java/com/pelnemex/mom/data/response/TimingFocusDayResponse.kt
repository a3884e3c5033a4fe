package com.pelnemex.mom.data.response

/**
 * One weekday chip (weekday 1 = Monday ... 7 = Sunday); check marks it chosen.
 */
class TimingFocusDayResponse(
    val name: String,
    val weekday: Int,
    var check: Boolean = false
)
