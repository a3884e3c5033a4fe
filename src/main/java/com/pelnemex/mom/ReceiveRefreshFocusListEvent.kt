package com.pelnemex.mom

import com.drake.channel.ChannelKt
import com.pelnemex.mom.event.RefreshFocusListEvent
import kotlinx.coroutines.CoroutineScope

// Passes every RefreshFocusListEvent from the event channel to block, filtered by tag when tags are given
suspend fun CoroutineScope.receiveRefreshFocusListEvent(vararg tags: String, block: suspend CoroutineScope.(Any?) -> Unit) {
    // The loop keeps receiving for as long as the channel yields events; only
    // RefreshFocusListEvent values reach block.
    for (event in ChannelKt.a().f()) {
        if (event.a() is RefreshFocusListEvent) {
            // With no tags given, every matching event is passed on whatever its tag.
            if (tags.isEmpty() || tags.contains(event.b())) {
                block.invoke(this, event.a())
            }
        }
    }
}
