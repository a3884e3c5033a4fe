/*
 * Lets a LifecycleOwner observe LiveData with a plain lambda wrapped in an Observer. The
 * owner-first variant hands its arguments to the same call, and delivery follows the owner's
 * lifecycle as LiveData does.
 */
package com.pelnemex.mom.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

inline fun <T> LifecycleOwner.observe(liveData: LiveData<T>, crossinline observer: (t: T) -> Unit) {
    liveData.observe(this, Observer { t -> observer(t) })
}

/**
 * The same, with the owner passed first.
 */
@JvmName("observeWithOwner")
inline fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, crossinline observer: (t: T) -> Unit) {
    owner.observe(liveData, observer)
}
