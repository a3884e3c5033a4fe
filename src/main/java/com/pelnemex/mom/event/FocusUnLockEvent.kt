package com.pelnemex.mom.event

/**
 * The lock was paid off; the main screen resets its focus state.
 */
class FocusUnLockEvent
