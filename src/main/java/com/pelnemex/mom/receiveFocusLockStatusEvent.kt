package com.pelnemex.mom

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope

 suspend fun CoroutineScope.receiveFocusLockStatusEvent(vararg tags: String, block: suspend CoroutineScope.(Any?) -> Unit) {
    for (event in _channel.openSubscription()) {
        val any = event.event
        if (any is com.pelnemex.mom.event.FocusLockStatusEvent) {
            // With no tags, every event of this type passes; otherwise the tag must equal a listed
            // tag.
            if (tags.isEmpty() || tags.contains(event.tag)) {
                block.invoke(this, any)
            }
        }
    }
}
