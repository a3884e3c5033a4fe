/*
 * Holds one music track's name, image URL, play URL and a mutable playing flag.
 */
package com.pelnemex.mom.data.response

class MusicResponse(
    val name: String,
    val imageUrl: String,
    val playUrl: String,
    var playing: Boolean = false
)
