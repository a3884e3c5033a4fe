/*
 * App-wide event bus: post reaches only current subscribers, and toObservable(clazz) filters the
 * stream by type.
 */
package com.garvefen.base.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object RxBus {

    /**
     * Serialized so posts from several threads never overlap.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun hasObservers() = bus.hasObservers()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun toObservable(): Observable<*> = bus

    fun <T> toObservable(clazz: Class<T>): Observable<T> = bus.ofType(clazz)
}
