/*
 * Pairs an error code with text; the exception form uses DEFAULT_ERROR.
 */
package com.pelnemex.mom.data.error

class Error(
    val code: Int,
    val description: String
) {
    constructor(exception: Exception) : this(
        ErrorKt.DEFAULT_ERROR,
        exception.message.orEmpty()
    )
}
