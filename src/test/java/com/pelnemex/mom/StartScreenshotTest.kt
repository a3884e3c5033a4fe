/*
 * Launches the app as the launcher would. It reads the package's launch intent, loads that
 * activity class by name and builds it through Robolectric, then idles the main looper until the
 * expected screen shows and writes it to a PNG. Without a signed-in user, the privacy terms with
 * their confirm button are expected. With one, the splash must finish and name MainActivity as the
 * next activity, which the test then builds itself. The qualifiers fix the screen at 360x640 dp,
 * xhdpi, so saved images keep one size.
 */
package com.pelnemex.mom

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pelnemex.mom.ui.focus.FSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: App (from the manifest), then the manifest's launcher activity; lets the 2 s
 * splash pass with the server stand-in running and saves the screen to target/screen.png: on a
 * first launch the privacy terms; for a signed-in user the main screen (target/screen-main.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreenshotTest : Served() {
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(launcher, launch).setup().get()
    }

    private fun save(activity: Activity, path: String) {
        val root = activity.window.decorView
        // Measures and lays out the decor view at its current size with EXACTLY specs before it is
        // drawn, so the saved bitmap reflects the latest layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        FSteps.save(root, File(path))
    }

    @Test fun start() {
        val activity = launch()
        // The splash takes about two seconds, well within waitFor's default five-second limit.
        TestServer.waitFor { activity.findViewById<TextView>(R.id.tvConfirm)?.isShown == true }
        save(activity, "target/screen.png")
        assertTrue(activity.findViewById<TextView>(R.id.tvContent).isShown)
    }

    @Test fun startSignedIn() {
        TestServer.signIn(server)
        val splash = launch()
        TestServer.waitFor { splash.isFinishing }
        // The splash's start of MainActivity is only recorded, so the test reads that intent and
        // then builds the main screen on its own.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = MainScreen.start().get()
        TestServer.waitFor { main.findViewById<View>(R.id.bottomNavigationView).isShown }
        save(main, "target/screen-main.png")
    }
}
