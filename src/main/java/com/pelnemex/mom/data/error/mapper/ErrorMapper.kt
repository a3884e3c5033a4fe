package com.pelnemex.mom.data.error.mapper

import android.content.Context

class ErrorMapper(val context: Context) : ErrorMapperSource {
    override fun getErrorString(errorId: Int): String
            = context.getString(errorId)

    // Maps error codes to their messages; unknown codes fall back to the message of code -2.
    override fun getErrorsMap() = mapOf(
        Pair(-1, getErrorString(2131952163)),
        Pair(-2, getErrorString(2131952145)),
        Pair(-101, getErrorString(2131952000)),
        Pair(-102, getErrorString(2131952001)),
        Pair(-103, getErrorString(2131952002)),
        Pair(-104, getErrorString(2131952341))
    ).withDefault { getErrorString(2131952145) }
}
