/*
 * Pairs a wisdom text with its author, both required non-null strings.
 */
package com.pelnemex.mom.data.response

class ContentResponse(
    val author: String,
    val wisdom: String
)
