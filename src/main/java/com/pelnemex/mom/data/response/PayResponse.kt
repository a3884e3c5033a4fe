/*
 * Pairs a server message with the PayBean holding the payment parameters.
 */
package com.pelnemex.mom.data.response

data class PayResponse( val msg: String,
                        val data: PayBean)
