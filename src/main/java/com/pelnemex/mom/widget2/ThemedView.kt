package com.pelnemex.mom.widget2

import android.content.Context
import com.simplemobiletools.commons.c.b

/**
 * create is only a shorthand for the constructor.
 */
class ThemedView(context: Context) : b(context) {
    companion object {
        fun create(context: Context): ThemedView = ThemedView(context)
    }
}
