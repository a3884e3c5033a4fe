package androidx.room

import kotlin.coroutines.CoroutineContext

class r: CoroutineContext.Element {
    /**
     * The companion serves as the key, so context[r] returns this element.
     */
    companion object a : CoroutineContext.Key<r>

    override val key: CoroutineContext.Key<r>
        get() = a

    private var f: kotlin.coroutines.ContinuationInterceptor? = null

    fun a(): kotlin.coroutines.ContinuationInterceptor? {
        return f
    }

}
