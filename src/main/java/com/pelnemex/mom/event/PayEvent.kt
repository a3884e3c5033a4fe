/*
 * Mutable holder for type, errCode, code and prepayId, which default to zero or null.
 */
package com.pelnemex.mom.event

class PayEvent(
    var type: Int = 0,
    var errCode: Int = 0,
    var code: String? = null,
    var prepayId: String? = null
)
