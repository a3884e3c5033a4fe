package com.pelnemex.mom.util

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicInteger

/**
 * Simple counter that notifies the registered callback whenever [decrement]
 * is called and counter value reaches 0. Client with [decrement]/[increment] methods calls is
 * responsible to make sure that each [decrement] has paired [increment].
 */
class IdlingCounter(resourceName: String) {

    private val counter = AtomicInteger(0)

    // volatile guarantees visibility to all other threads
    @Volatile
    private var callback: IdlingResource.ResourceCallback? = null

    fun decrement() {
        val counterVal = counter.decrementAndGet()
        when {
            counterVal == 0 -> callback?.onTransitionToIdle()
            counterVal < 0 ->
                throw IllegalStateException("Counter has been corrupted!")
        }
    }

    fun increment() {
        counter.getAndIncrement()
    }

    fun isIdle() = counter.get() == 0
}
