package com.pelnemex.mom.event

/**
 * The normal focus list changed.
 */
class RefreshFocusListEvent
