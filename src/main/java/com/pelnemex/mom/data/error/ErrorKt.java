/*
 * Integer error codes: -1 to -3 for connectivity and generic failures, -101 to -104 for input and
 * search errors; all are distinct negative values.
 */
package com.pelnemex.mom.data.error;

public final class ErrorKt {
    public static final int NO_INTERNET_CONNECTION = -1;
    public static final int NETWORK_ERROR = -2;
    public static final int DEFAULT_ERROR = -3;

    public static final int PASS_WORD_ERROR = -101;
    public static final int USER_NAME_ERROR = -102;
    public static final int CHECK_YOUR_FIELDS = -103;
    public static final int SEARCH_ERROR = -104;
}
