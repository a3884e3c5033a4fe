// Stand-in for drake Channel (com.github.liangjingkanji:Channel 1.1.x, JitPack only): the event
// bus the app uses through sendEvent / receiveEvent, on the base library's ChannelScope
// (com.garvefen.core.bus). Events really reach the receivers that are subscribed when they are sent.
@file:Suppress("EXPERIMENTAL_API_USAGE", "OPT_IN_USAGE", "DEPRECATION", "ClassName")

package com.drake.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.garvefen.core.bus.ChannelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

/** One event with its tag, as it travels through [_channel]. */
data class _Bus<T>(val event: T, val tag: String?)

/** The bus every sender writes to and every receiver opens a subscription on. */
val _channel: BroadcastChannel<_Bus<Any>> = BroadcastChannel(102400)

/** Sends [event] (with an optional [tag]) to every receiver subscribed now. */
fun sendEvent(event: Any, tag: String? = null): Job = ChannelScope().launch {
    _channel.send(_Bus(event, tag))
}

/**
 * Receives the events of type [T] (with one of [tags], when given) on the main thread until the
 * owner reaches [lifeEvent].
 */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String?,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    noinline block: suspend CoroutineScope.(event: T) -> Unit
): Job {
    return ChannelScope(this, lifeEvent).launch {
        for (bus in _channel.openSubscription()) {
            if (bus.event is T && (tags.isEmpty() || tags.contains(bus.tag))) {
                block(bus.event as T)
            }
        }
    }
}
