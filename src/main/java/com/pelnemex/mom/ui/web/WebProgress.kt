/*
 * Draws one bar from the left edge, as wide as progress percent of the view's width.
 * setWebProgress and reset change the progress and visibility and then redraw.
 */
package com.pelnemex.mom.ui.web

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.pelnemex.mom.R

/**
 * The thin loading bar over the web page: setWebProgress shows it at the page's progress (0-100),
 * it hides itself once the page is loaded; hide() hides it at once, reset() starts again at 0.
 */
class WebProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    var progress = 0
        private set

    fun setWebProgress(newProgress: Int) {
        // Out-of-range values are clamped: 150 becomes 100 and hides the bar, and -5 becomes 0 and
        // shows an empty bar.
        progress = newProgress.coerceIn(0, 100)
        if (progress >= 100) {
            hide()
        } else {
            visibility = VISIBLE
        }
        invalidate()
    }

    fun hide() {
        visibility = GONE
    }

    fun reset() {
        progress = 0
        visibility = VISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // At a width of 1080 and progress 40, the bar ends at 432 px. At 0, nothing is drawn.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
