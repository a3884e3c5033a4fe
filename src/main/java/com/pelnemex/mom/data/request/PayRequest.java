/*
 * Body for weChatPay holding the fee as a double, fixed once constructed.
 */
package com.pelnemex.mom.data.request;

public final class PayRequest {
    private final double fee;

    public PayRequest(double fee) {
        this.fee = fee;
    }

    public final double getFee() {
        return this.fee;
    }
}
