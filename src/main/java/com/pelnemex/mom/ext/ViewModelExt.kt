package com.pelnemex.mom.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnemex.mom.util.ErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ViewModel.launch(
    onError: (t: Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
) {
    // Uncaught failures go to the shared ErrorHandler first, then to the caller's onError.
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorHandler.handleError(exception)
            onError(exception)
        }

    }
    // Runs in viewModelScope, so the block is cancelled when the ViewModel is cleared.
    // onComplete runs once the block has ended, whether it finished or failed.
    viewModelScope.launch(handler) {
        try { block() } finally { onComplete() }
    }
}

/**
 * launch with the shared error handling; onError gets the failure after ErrorHandler has.
 */
fun ViewModel.launchWithDefaults(
    onError: (t: Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
) = launch(onError, block = block)
