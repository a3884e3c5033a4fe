package com.pelnemex.mom.event

/**
 * The rest time left, in milliseconds, for the small float's label.
 */
class SmallFloatTimeEvent(val time: Long)
