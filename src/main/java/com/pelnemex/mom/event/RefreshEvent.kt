package com.pelnemex.mom.event

/**
 * The profile or the to-do list changed; listeners reload.
 */
class RefreshEvent
