package com.pelnemex.mom

import com.garvefen.net.event.LogoutEvent
import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope

// Passes every LogoutEvent from the event channel to block, filtered by tag when tags are given
suspend fun CoroutineScope.receiveLogoutEvent(vararg tags: String, block: suspend CoroutineScope.(Any?) -> Unit) {
    for (event in _channel.openSubscription()) {
        if (event.event is LogoutEvent) {
            // An empty tags list turns off tag filtering; otherwise the event's tag must equal one
            // exactly.
            if (tags.isEmpty() || tags.contains(event.tag)) {
                block.invoke(this, event.event)
            }
        }
    }
}
