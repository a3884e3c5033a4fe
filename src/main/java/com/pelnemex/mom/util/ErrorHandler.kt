/*
 * Turns a thrown error into user feedback. HTTP, unknown-host, timeout, API and JSON or parse
 * failures show a toast, and unmatched errors are also logged. Null-pointer and
 * concurrent-modification errors are only logged.
 */
package com.pelnemex.mom.util

import com.garvefen.base.ext.toast
import com.garvefen.net.ApiException
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.ConcurrentModificationException
import org.json.JSONException
import retrofit2.HttpException
import timber.log.Timber

object ErrorHandler {
    fun handleError(error: Throwable) {
        // Branches are tested in order, so an error matching an earlier type takes that branch.
        when (error) {
            is HttpException -> {
                // Statuses other than 403, 404 and 500 show the response's HTTP status message.
                when (error.code()) {
                    403 -> toast("")
                    404 -> toast("")
                    500 -> toast("")
                    else -> {
                        toast(error.message())
                    }
                }
            }
            is UnknownHostException -> {
                Timber.d("$error")
                toast("")
            }
            is SocketTimeoutException -> {
                toast("")
            }
            is ApiException -> {
                // An ApiException with a null message shows nothing.
                error.message?.let { toast(it) }
            }
            is JsonParseException, is ParseException, is JSONException, is JsonIOException -> {
                toast("")
            }
            is NullPointerException -> {
                Timber.d("$error")
            }
            is ConcurrentModificationException -> {
                Timber.d("$error")
            }
            else -> {
                Timber.d("$error")
                toast("")
            }
        }
    }
}
