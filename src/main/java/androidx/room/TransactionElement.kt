/*
 * A coroutine context element, looked up with context[TransactionElement], that carries an
 * optional continuation interceptor read through transactionDispatcher().
 */
package androidx.room

import kotlin.coroutines.CoroutineContext

class TransactionElement: CoroutineContext.Element {
    /**
     * The companion serves as the key, so context[TransactionElement] returns this element.
     */
    companion object Key : CoroutineContext.Key<TransactionElement>

    /**
     * Because every instance shares this key, adding a newer TransactionElement with plus replaces
     * the older one rather than keeping both.
     */
    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key

    private var dispatcher: kotlin.coroutines.ContinuationInterceptor? = null

    fun transactionDispatcher(): kotlin.coroutines.ContinuationInterceptor? {
        return dispatcher
    }

}
