package com.pelnemex.mom.event

/**
 * The timed focus list changed.
 */
class RefreshTimingFocusListEvent
