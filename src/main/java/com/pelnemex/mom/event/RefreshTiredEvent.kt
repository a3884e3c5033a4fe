package com.pelnemex.mom.event

/**
 * The fatigue settings changed.
 */
class RefreshTiredEvent
