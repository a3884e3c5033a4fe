package com.pelnemex.mom.event

/**
 * Asks the main screen to close the lock float and lock again.
 */
class DismissLockFloatEvent
