/*
 * Resolves integer error codes to display strings, singly or as a whole code-to-text map.
 */
package com.pelnemex.mom.data.error.mapper;

import java.util.Map;

public interface ErrorMapperSource {
    String getErrorString(int errorCode);

    Map<Integer, String> getErrorsMap();
}
