/*
 * Holds one background image URL and a mutable flag marking it selected.
 */
package com.pelnemex.mom.data.response

class FocusBackgroundResponse(
    val imageUrl: String,
    var select: Boolean = false
)
