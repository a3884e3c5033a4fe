/*
 * Checks the swap between the lock overlay and the small rest float around a short break, with the
 * clock moved in one-second steps. By step 62 the first focus has ended: the lock is hidden and
 * the float named small_float_popup exists. Twenty steps later the float reads 00:37. Forty more
 * pass the break's end, which removes the float and shows the lock again.
 */
package com.pelnemex.mom.widget

import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

/** A short break hides the lock and shows the small rest float counting down; focus brings the lock back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["kotlinx.coroutines.channels"]) // the timer's ticker reads Robolectric's clock
class RestBreakFloatTest : SignedIn() {
    @Test fun breakShowsRestFloatThenLockReturns() {
        SessionSteps.preset(server, 2, 1, 1, 2)
        SessionSteps.sounds()
        SessionSteps.start(com.pelnemex.mom.ui.focus.FSteps.startMain(), 0, 2)
        SessionSteps.advance(62)
        assertEquals(false, EasyFloat.isShow("lock_float_popup"))
        val rest = EasyFloat.getFloatView("small_float_popup")!!.findViewById<TextView>(R.id.focus_rest_time)
        SessionSteps.advance(20)
        assertEquals("休息中 00:37", rest.text.toString())
        com.pelnemex.mom.ui.focus.FSteps.shot(rest.rootView, "22-rest-float")

        SessionSteps.advance(40)
        assertNull(EasyFloat.getFloatView("small_float_popup"))
        assertEquals(true, EasyFloat.isShow("lock_float_popup"))
    }
}
