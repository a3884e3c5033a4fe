/*
 * Starts a focus session against the test server and checks the overlay it shows. The test covers
 * the saved focus counters, the view each bottom-navigation item puts in the container, ending the
 * session, and the chosen background image.
 */
package com.pelnemex.mom

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.widget.HomeNewWindowView
import com.pelnemex.mom.widget.LockWindowView
import com.pelnemex.mom.widget.MusicWindowView
import com.pelnemex.mom.widget.WhiteAppWindowView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The full-screen lock overlay with its four tabs; its counters; exit ends the session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FocusLockOverlayTest : SignedIn() {
    /**
     * Each test begins from the same server preset set up by SessionSteps.
     */
    @Before fun setUp() { SessionSteps.preset(server, 2, 25, 5, 4) }

    @Test fun overlayTabsCountersAndExit() {
        SessionSteps.sounds()
        val overlay = SessionSteps.start(FSteps.startMain(), 0, 2)
        FSteps.shot(overlay, "20-focus-lock-overlay")
        // After this one session focusCount is 1, and with a single session the total and the
        // longest focus time are equal.
        assertEquals(listOf(1, 115, 115), listOf(preferences.focusCount, preferences.totalFocusTimes, preferences.longestFocusTime))
        val nav = overlay.findViewById<BottomNavigationView>(R.id.lock_bot_nav)
        val container = overlay.findViewById<FrameLayout>(R.id.container)
        val tabs = mapOf(R.id.white_activity to WhiteAppWindowView::class.java, R.id.music to MusicWindowView::class.java,
            R.id.lock to LockWindowView::class.java, R.id.home to HomeNewWindowView::class.java)
        // mapOf keeps insertion order, so the tabs are clicked in the listed order. After each
        // click the container's first child must be an instance of the mapped view class.
        for ((id, type) in tabs) {
            nav.findViewById<View>(id).performClick()
            assertTrue(type.isInstance(container.getChildAt(0)))
        }

        overlay.findViewById<View>(R.id.exit_focus).performClick()
        TestServer.waitFor { true }
        // Exiting must remove the float tagged lock_float_popup and take PomodoroService out of
        // the foreground.
        assertNull(EasyFloat.getFloatView("lock_float_popup"))
        assertTrue(shadowOf(MainScreen.service).isForegroundStopped)
    }

    @Test fun settingExitOpensMainScreen() {
        val overlay = SessionSteps.start(MainScreen.start().get(), 0, 2)
        overlay.findViewById<View>(R.id.setting_exit).performClick()
        FSteps.started(MainActivity::class.java)
    }

    @Test fun overlayShowsChosenBackground() {
        val file = java.io.File(FSteps.app.cacheDir, "bg.png")
        // A 4 x 4 solid red bitmap saved as PNG, which is lossless, so the pixel read back below
        // must be exactly red.
        val red = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
        file.outputStream().use { red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        preferences.lockBackground = file.path
        val background = SessionSteps.start(MainScreen.start().get(), 0, 2).findViewById<android.widget.ImageView>(R.id.ivBackground)
        // The test waits until the ImageView holds a BitmapDrawable before it reads a pixel.
        TestServer.waitFor { background.drawable is android.graphics.drawable.BitmapDrawable }
        assertEquals(android.graphics.Color.RED, (background.drawable as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(1, 1))
    }
}
