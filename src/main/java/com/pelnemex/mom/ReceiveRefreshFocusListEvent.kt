package com.pelnemex.mom

import com.drake.channel._channel
import com.pelnemex.mom.event.RefreshFocusListEvent
import kotlinx.coroutines.CoroutineScope

// Passes every RefreshFocusListEvent from the event channel to block, filtered by tag when tags are given
suspend fun CoroutineScope.receiveRefreshFocusListEvent(vararg tags: String, block: suspend CoroutineScope.(Any?) -> Unit) {
    // The loop keeps receiving for as long as the channel yields events; only
    // RefreshFocusListEvent values reach block.
    for (event in _channel.openSubscription()) {
        if (event.event is RefreshFocusListEvent) {
            // With no tags given, every matching event is passed on whatever its tag.
            if (tags.isEmpty() || tags.contains(event.tag)) {
                block.invoke(this, event.event)
            }
        }
    }
}
