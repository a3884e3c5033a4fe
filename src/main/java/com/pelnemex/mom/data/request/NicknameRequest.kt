/*
 * Request body carrying the nickname string to submit.
 */
package com.pelnemex.mom.data.request

class NicknameRequest(
   val nickname: String
) {
}
