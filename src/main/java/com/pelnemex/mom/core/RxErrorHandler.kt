package com.pelnemex.mom.core

import io.reactivex.functions.Consumer

// Ignores the errors handed to RxJava's global error handler.
internal object RxErrorHandler : Consumer<Throwable> {
    /**
     * The parameter is nullable, so a null Throwable needs no special handling.
     */
    override fun accept(e: Throwable?) {
    }
}
