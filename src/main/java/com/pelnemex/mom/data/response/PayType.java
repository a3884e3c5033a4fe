/*
 * Three constants distinguishing payment cases; ordinal() follows declaration order, 0 through 2.
 */
package com.pelnemex.mom.data.response;

public enum PayType {
    PAY_TIRED_LOCK,
    PAY_FOCUS_LOCK,
    PAY_DONATE;
}
