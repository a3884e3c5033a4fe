/*
 * Subclass of BaseConfig built from a context; create just calls the constructor.
 */
package com.pelnemex.mom.widget2

import android.content.Context
import com.simplemobiletools.commons.helpers.BaseConfig

class ThemedView(context: Context) : BaseConfig(context) {
    companion object {
        fun create(context: Context): ThemedView = ThemedView(context)
    }
}
