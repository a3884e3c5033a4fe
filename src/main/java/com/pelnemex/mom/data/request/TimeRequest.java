/*
 * Body for addUseTime carrying one integer userTime value, immutable once built.
 */
package com.pelnemex.mom.data.request;

public final class TimeRequest {
    private final int userTime;

    public TimeRequest(int userTime) {
        this.userTime = userTime;
    }

    public final int getUserTime() {
        return this.userTime;
    }
}
