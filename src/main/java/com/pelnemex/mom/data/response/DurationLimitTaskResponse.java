/*
 * Empty final class with no fields or methods; its instances carry no data.
 */
package com.pelnemex.mom.data.response;

public final class DurationLimitTaskResponse {
}
