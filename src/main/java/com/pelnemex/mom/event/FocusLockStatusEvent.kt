package com.pelnemex.mom.event

/**
 * Starts (3) or stops (4) the foreground-app messenger.
 */
class FocusLockStatusEvent(val command: Int)
