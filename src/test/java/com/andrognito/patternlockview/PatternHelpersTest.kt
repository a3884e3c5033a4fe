/*
 * Drives a real PatternLockView with synthetic touches and captures the finished pattern through
 * the listener. It then checks the string form, the hash and the reverse conversion, plus two
 * resource helpers at xhdpi.
 */
package com.andrognito.patternlockview

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.andrognito.patternlockview.listener.PatternLockViewListener
import com.andrognito.patternlockview.utils.PatternLockUtils
import com.andrognito.patternlockview.utils.ResourceUtils
import com.pelnemex.mom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Pattern-lock helpers turn a drawn pattern into a string and its SHA-1, and back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class PatternHelpersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun drawnPatternBecomesStringAndHash() {
        val view = PatternLockView(app)
        // An exact 300 x 300 measure and layout fix the dot positions that the touch coordinates
        // below rely on.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 300)
        var drawn = ""
        var hash = ""
        view.addPatternLockListener(object : PatternLockViewListener {
            override fun onStarted() {}
            override fun onCleared() {}
            override fun onProgress(pattern: List<PatternLockView.Dot>) {}
            override fun onComplete(pattern: List<PatternLockView.Dot>) {
                drawn = PatternLockUtils.patternToString(view, pattern)
                hash = PatternLockUtils.patternToSha1(view, pattern)
            }
        })
        val t = SystemClock.uptimeMillis()
        // Points sit at the centres of 100 px cells: (50,50), (150,150), (250,250) and (150,250)
        // hit row/column (0,0), (1,1), (2,2) and (2,1). By id = row * 3 + column those are ids 0,
        // 4, 8 and 7, as the asserts below confirm.
        val path = listOf(50f to 50f, 150f to 150f, 250f to 250f, 150f to 250f)
        path.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0))
        }
        // ACTION_UP at the last point ends the gesture, and that is when onComplete fills drawn
        // and hash.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 150f, 250f, 0))

        assertEquals("0487", drawn)
        assertEquals("6c53d5a4945ec20e85eee6ba10fa711c8606ebd0", hash)
        val back = PatternLockUtils.stringToPattern(view, "0487")
        assertEquals(listOf(0 to 0, 1 to 1, 2 to 2, 2 to 1), back.map { it.row to it.column })
        assertEquals(listOf(0, 4, 8, 7), back.map { it.id })
        // A null pattern yields an empty string instead of an exception.
        assertEquals("", PatternLockUtils.patternToString(view, null))
    }

    @Test fun resourceHelpersResolveColorAndDimension() {
        assertEquals(0xFF24D197.toInt(), ResourceUtils.getColor(app, R.color.colorPrimary))
        // xhdpi has density 2, so 56 dp resolves to 112 px. 0xFF24D197 is written as a Long and
        // narrowed to the signed ARGB Int.
        assertEquals(56f * 2, ResourceUtils.getDimensionInPx(app, R.dimen.abc_action_bar_default_height_material), 0f)
    }
}
