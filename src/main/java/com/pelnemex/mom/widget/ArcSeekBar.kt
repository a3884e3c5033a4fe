/*
 * Draws a track arc and, over it, a progress arc whose sweep is progress/max of the track, plus
 * centred text. Every public setter invalidates, so the next onDraw shows the change.
 * animateProgress steps progress through a ValueAnimator, which onDetachedFromWindow cancels.
 */
package com.pelnemex.mom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.pelnemex.mom.R

/**
 * A 270-degree arc showing progress out of max, with an optional label in its centre.
 */
class ArcSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // Clamped against max as it stands when set; with max 100, 150 becomes 100 and -5
            // becomes 0.
            field = value.coerceIn(0, max)
            invalidate()
        }

    var labelText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
    }
    private val arcRect = RectF()
    private var animator: ValueAnimator? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar)
        max = ta.getInt(R.styleable.ArcSeekBar_arc_max, 100)
        progressPaint.color = ta.getColor(R.styleable.ArcSeekBar_arc_progress_color, Color.parseColor("#24D197"))
        trackPaint.color = ta.getColor(R.styleable.ArcSeekBar_arc_track_color, Color.parseColor("#33FFFFFF"))
        ta.recycle()
        // Sizes are given in dp and turned into pixels; at density 2 the strokes are 16 px wide
        // and the text is 64 px.
        val density = resources.displayMetrics.density
        trackPaint.strokeWidth = 8 * density
        progressPaint.strokeWidth = 8 * density
        labelPaint.textSize = 32 * density
        labelPaint.color = progressPaint.color
    }

    /**
     * Moves the arc from its current progress to [target] over [durationMs] milliseconds.
     */
    fun animateProgress(target: Int, durationMs: Int) {
        animator?.cancel()
        // Starts from the current progress, so an animation cancelled mid-way carries on from
        // where it stopped. Each frame goes back through the clamping setter.
        animator = ValueAnimator.ofInt(progress, target.coerceIn(0, max)).apply {
            duration = durationMs.toLong()
            addUpdateListener { progress = it.animatedValue as Int }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the stroke width keeps the round-capped stroke inside the bounds; a 16 px stroke
        // with padding 4 gives an inset of 12 on every side.
        val inset = trackPaint.strokeWidth / 2 + paddingLeft
        arcRect.set(inset, inset, width - inset, height - inset)
        // Android angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at
        // 405 (45), which leaves the gap at the bottom.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        if (max > 0) {
            // Float sweep: progress 25 of max 100 gives 270 * 25 / 100 = 67.5 degrees; the max > 0
            // check keeps the division from running on zero.
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint)
        }
        if (labelText.isNotEmpty()) {
            // Centres the text vertically; because ascent is negative, ascent -30 and descent 8
            // put the baseline 11 px below the middle.
            val y = height / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2
            canvas.drawText(labelText, width / 2f, y, labelPaint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val START_ANGLE = 135f
        const val SWEEP_ANGLE = 270f
    }
}
