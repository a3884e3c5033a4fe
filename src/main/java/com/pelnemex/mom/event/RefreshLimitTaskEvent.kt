package com.pelnemex.mom.event

/**
 * The duration limits changed.
 */
class RefreshLimitTaskEvent
