/*
 * One shared PayEvent bus; the private constructor keeps instance the sole object.
 */
package com.pelnemex.mom.bus;

import com.garvefen.core.bus.BaseBus;
import com.pelnemex.mom.event.PayEvent;

public final class PayBus extends BaseBus<PayEvent> {

    public static final PayBus instance = new PayBus();

    private PayBus() {
    }
}
