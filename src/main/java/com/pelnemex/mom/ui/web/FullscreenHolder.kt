/*
 * The black background and full-size layout params are set when the view is built, so it fills any
 * parent it is added to without more setup.
 */
package com.pelnemex.mom.ui.web

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The black full-screen layer that holds a page's video while it plays full screen; it takes every
 * touch, so nothing reaches the page below it.
 */
class FullscreenHolder(context: Context) : FrameLayout(context) {

    init {
        setBackgroundColor(Color.BLACK)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Returning true consumes each touch and the rest of its gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
