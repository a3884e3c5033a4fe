/*
 * Request body carrying the phone number used for phone login.
 */
package com.pelnemex.mom.data.request

class PhoneLoginRequest(
    val phone: String
) {
}
