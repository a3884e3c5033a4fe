/*
 * Immutable pair of a message string and a type string.
 */
package com.pelnemex.mom.event

class MessageEvent(
    val message: String,
    val type: String
)
