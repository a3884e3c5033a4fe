/*
 * Gives coroutines the main dispatcher and a SupervisorJob. The secondary constructor also cancels
 * the scope, and every coroutine in it, when the owner reaches a chosen lifecycle event.
 */
package com.garvefen.core.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

open class ChannelScope() : CoroutineScope {
    /**
     * With SupervisorJob, one child's failure leaves its sibling coroutines running.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + SupervisorJob()

    constructor(
        lifecycleOwner: LifecycleOwner,
        lifeEvent: Lifecycle.Event  = Lifecycle.Event.ON_DESTROY
    ) : this() {
        // Cancels only on an exact match with lifeEvent.
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (lifeEvent == event) cancel()
            }
        )
    }
}
