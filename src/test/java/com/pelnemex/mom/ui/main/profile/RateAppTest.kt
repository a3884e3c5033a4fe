/*
 * Clicks the Profile tab's rate row and checks the started intent: a VIEW of the market details
 * URI for this app's package. Robolectric records the start rather than opening a market app, so
 * the intent is read from the shadow application.
 */
package com.pelnemex.mom.ui.main.profile

import android.content.Intent
import com.pelnemex.mom.R
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import com.blankj.utilcode.util.ActivityUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rate row opens the app's page in a market app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateAppTest : SignedIn() {
    @Test fun rateOpensMarketPage() {
        val app = RuntimeEnvironment.getApplication()
        ProfileTab.open().requireView().findViewById<android.view.View>(R.id.commentLayout).performClick()
        // The screenshot is taken before the started intent is read.
        FSteps.shot(ActivityUtils.getTopActivity(), "job59-rate-app")
        val market = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        // The package name comes from the running app, so the URI follows the build's id.
        assertEquals("market://details?id=${app.packageName}", market.dataString)
    }
}
