/*
 * Launches the splash until its privacy popup's confirm button shows, then taps Confirm or Cancel.
 * Each test checks the agreePrivacy preference, the next activity started and whether the popup is
 * still there. launchUntilPopup is shared by both tests, and in the Cancel test it also serves as
 * the check that a fresh launch asks again.
 */
package com.pelnemex.mom.ui.splash

import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.login.LoginActivity
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** On first launch the privacy terms pop up over the splash; Confirm stores the flag. */
@RunWith(RobolectricTestRunner::class)
class AcceptPrivacyTermsTest : Served() {
    private fun launchUntilPopup(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The safe call lets the wait keep polling while tvConfirm is not yet in the layout.
        TestServer.waitFor { splash.findViewById<TextView>(R.id.tvConfirm)?.isShown == true }
        return splash
    }

    @Test fun confirmStoresFlagAndAsksForLogin() {
        val splash = launchUntilPopup()
        // The popup body must contain the policy's title in its bracket marks.
        assertTrue(splash.findViewById<TextView>(R.id.tvContent).text.contains("《隐私政策》"))

        splash.findViewById<TextView>(R.id.tvConfirm).performClick()
        TestServer.waitFor { splash.isFinishing }

        assertTrue(preferences.agreePrivacy)
        // The shadow application keeps a queue of started intents, so the login start can be read
        // even though the splash is finishing.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        // Once confirmed, the popup is gone and tvConfirm no longer resolves.
        assertNull(splash.findViewById(R.id.tvConfirm))
    }

    @Test fun cancelFinishesAndAsksAgainNextLaunch() {
        val splash = launchUntilPopup()
        splash.findViewById<TextView>(R.id.tvCancel).performClick()
        TestServer.waitFor { splash.isFinishing }

        assertFalse(preferences.agreePrivacy)
        // Cancel starts no other activity; it only finishes the splash.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // agreePrivacy stayed false, so a new launch must show the popup again; the wait inside
        // launchUntilPopup is the assertion.
        launchUntilPopup()
    }
}
