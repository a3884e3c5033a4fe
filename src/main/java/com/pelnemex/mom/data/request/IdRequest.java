/*
 * Body carrying a single integer id, sent by deleteDurationLimit and delFocus.
 */
package com.pelnemex.mom.data.request;

public final class IdRequest {
    private final int id;

    public IdRequest(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
