/*
 * Shows the lock window's quote and a confirm button, and the confirm tap runs whatever action the
 * caller registered through configure's builder. configure has to run before any tap because the
 * listener is lateinit. setData fills in the author and the quoted wisdom.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.ContentResponse
import com.pelnemex.mom.ext.setGone
import com.pelnemex.mom.ext.setVisible

class LockWindowView constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {
    private lateinit var mListener: ActionListener

    init {
        // layout of the lock window
        inflate(context, R.layout.layout_lock_window, this)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            mListener.action?.invoke()
        }
    }

    /**
     * 注册事件回调
     */
    fun configure(listenerBuilder: ActionListener.() -> Unit) {
        mListener = ActionListener().apply(listenerBuilder)
    }

    inner class ActionListener {
        var action: (() -> Unit)? = null
            private set

        /**
         * Only the last action registered here is kept; if none is registered, a tap does nothing.
         */
        fun onConfirm(action: () -> Unit) {
            this.action = action
        }
    }

    /**
     * A missing author hides its line. The wisdom is wrapped in double quotes, so a null wisdom
     * shows as null inside quotes.
     */
    fun setData(content: ContentResponse){
        if (content?.author.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvAuthor).setGone()
        } else {
            findViewById<TextView>(R.id.tvAuthor).setVisible()
            findViewById<TextView>(R.id.tvAuthor).text = content?.author
        }
        findViewById<TextView>(R.id.tvWisdom).text = "\""+content?.wisdom+"\""
    }

}
