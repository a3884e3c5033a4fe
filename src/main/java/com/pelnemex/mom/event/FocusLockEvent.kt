package com.pelnemex.mom.event

/**
 * A timed focus item has come due; type 3 is the alarm's lock request.
 */
class FocusLockEvent(val type: Int)
