/*
 * Shared bus for RefreshEvent values, created eagerly at class load; the private constructor
 * blocks other instances.
 */
package com.pelnemex.mom.bus;

import com.garvefen.core.bus.BaseBus;
import com.pelnemex.mom.event.RefreshEvent;

public final class RefreshBus extends BaseBus<RefreshEvent> {

    public static final RefreshBus instance = new RefreshBus();

    private RefreshBus() {
    }
}
