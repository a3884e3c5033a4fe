package com.pelnemex.mom.event

/**
 * Shows the small rest float with the time left, in milliseconds.
 */
class SmallFloatPopupEvent(val time: Long)
