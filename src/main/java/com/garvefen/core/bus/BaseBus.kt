/*
 * Delivers events of type E from senders to subscribers whose listening ends with a lifecycle
 * owner. Each receive call launches a coroutine in its own owner-bound ChannelScope, which opens a
 * private subscription to one shared BroadcastChannel and runs the block for each event. send
 * launches into a new ChannelScope, so every subscription open at that moment gets the event.
 */
package com.garvefen.core.bus

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

abstract class BaseBus<E> {
    /**
     * Buffers 102400 events, so send suspends only once the slowest open subscription lags that
     * far behind.
     */
    private val channel: BroadcastChannel<E> = BroadcastChannel(capacity = 1024 * 100)

    fun receive(lifecycleOwner: LifecycleOwner, block: suspend CoroutineScope.(E) -> Unit){
        val channelScope = ChannelScope(lifecycleOwner)
        channelScope.launch {
            val subscription = channel.openSubscription()
            for (e in subscription){
                block(e)
            }
        }
    }

    // Delivers only the events that are instances of clazz
    @Suppress("UNCHECKED_CAST")
    fun <T> receive (lifecycleOwner: LifecycleOwner, clazz : Class<T>, block : suspend CoroutineScope.(T) -> Unit){
        val channelScope = ChannelScope(lifecycleOwner)
        channelScope.launch {
            val subscription = channel.openSubscription()
            for (e in subscription){
                // Other events are skipped without ending the loop.
                if (clazz.isInstance(e)){
                    block(e as T)
                }
            }
        }
    }
    fun <T : Any> receive (lifecycleOwner: LifecycleOwner, clazz: KClass<T>, block: suspend CoroutineScope.(T) -> Unit)
    = receive(lifecycleOwner, clazz.java, block)


    /**
     * This scope has no lifecycle owner, so no lifecycle event cancels the send; the returned Job
     * lets the caller wait for it or cancel it.
     */
    fun send(e: E): Job = ChannelScope().launch {
        channel.send(e)
    }
}
