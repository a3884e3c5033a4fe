/*
 * Resolves error codes to strings through the held Context. getErrorsMap rebuilds the map and
 * looks up all six strings on every call. Its network_error fallback applies only through
 * getValue, while get or [] still returns null for an unlisted code.
 */
package com.pelnemex.mom.data.error.mapper

import android.content.Context
import com.pelnemex.mom.R
import com.pelnemex.mom.data.error.ErrorKt

class ErrorMapper(val context: Context) : ErrorMapperSource {
    override fun getErrorString(errorId: Int): String
            = context.getString(errorId)

    // Maps error codes to their messages; unknown codes fall back to the message of code -2.
    override fun getErrorsMap() = mapOf(
        Pair(ErrorKt.NO_INTERNET_CONNECTION, getErrorString(R.string.no_internet_connection)),
        Pair(ErrorKt.NETWORK_ERROR, getErrorString(R.string.network_error)),
        Pair(ErrorKt.PASS_WORD_ERROR, getErrorString(R.string.error_pass_word)),
        Pair(ErrorKt.USER_NAME_ERROR, getErrorString(R.string.error_user_name)),
        Pair(ErrorKt.CHECK_YOUR_FIELDS, getErrorString(R.string.error_check_your_fields)),
        Pair(ErrorKt.SEARCH_ERROR, getErrorString(R.string.search_error))
    ).withDefault { getErrorString(R.string.network_error) }
}
