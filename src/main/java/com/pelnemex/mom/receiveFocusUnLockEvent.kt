package com.pelnemex.mom

import com.drake.channel.ChannelKt
import kotlinx.coroutines.CoroutineScope

 suspend fun CoroutineScope.receiveFocusUnLockEvent(vararg tags: String, block: suspend CoroutineScope.(Any?) -> Unit) {
    for (event in ChannelKt.a().f()) {
        val any = event.a()
        if (any is com.pelnemex.mom.event.FocusUnLockEvent) {
            // With no tags, every event of this type passes; otherwise b() must equal a listed
            // tag.
            if (tags.isEmpty() || tags.contains(event.b())) {
                block.invoke(this, any)
            }
        }
    }
}
