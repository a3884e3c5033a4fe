/*
 * Request body carrying a single login code string.
 */
package com.pelnemex.mom.data.request

class LoginRequest(
    val code: String
) {
}
