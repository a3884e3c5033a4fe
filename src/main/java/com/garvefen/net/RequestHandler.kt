/*
 * Both hooks run inside one interceptor call. The Request or Response each one returns replaces
 * the one it was given.
 */
package com.garvefen.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sees every request before it is sent and every response before Retrofit reads it.
 */
interface RequestHandler {
    fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request

    fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response
}
