/*
 * Wraps an activity as a no-argument function that looks up its ViewModelStore on each call.
 */
package com.pelnemex.mom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.getViewModelStore()
    }
}
