package com.pelnemex.mom.event

/**
 * The chosen apps of a duration limit changed.
 */
class RefreshLimitAppEvent
