/*
 * Calls navigation and RouteHandler.openUri and reads the intents Robolectric records as started.
 * A path with pairs maps to SettingActivity, with each pair as an extra of its own type. A
 * fragment route opens DeepLinkActivity, which hosts the fragment in its container with the pairs
 * as arguments. An http link opens WebActivity with the whole link in url, and a tel link becomes
 * an ACTION_VIEW start from the given activity.
 */
package com.pelnemex.mom.router

import android.content.Intent
import android.net.Uri
import com.garvefen.base.ext.navigation
import com.pelnemex.mom.R
import com.pelnemex.mom.ui.setting.SettingActivity
import com.pelnemex.mom.ui.usage.UsageStatisticsFragment
import com.pelnemex.mom.ui.web.WebActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Paths with pairs, fragment routes, http and tel links reach their screens through RouteHandler. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FollowDeepLinksTest : SignedIn() {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    @Test fun pathWithPairsOpensActivityWithTypedValues() {
        // The string value holds &, =, ? and a space, so the test shows it reaches the extra whole
        // instead of being split like a query.
        navigation(app, "/app/settings", "count" to 3, "rate" to 2.5, "on" to true, "q" to "a&b=c?d e")
        val intent = next()
        assertEquals(SettingActivity::class.java.name, intent.component?.className)
        assertEquals(3, intent.getIntExtra("count", 0))
        assertEquals(2.5, intent.getDoubleExtra("rate", 0.0), 0.0)
        assertTrue(intent.getBooleanExtra("on", false))
        assertEquals("a&b=c?d e", intent.getStringExtra("q"))
    }

    @Test fun fragmentRouteIsHostedByDeepLinkActivity() {
        navigation(app, "/home/usage_statistics", "day" to 2)
        val intent = next()
        assertEquals(DeepLinkActivity::class.java.name, intent.component?.className)
        // The recorded intent is replayed to build the host, as the system would start it.
        val host = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        val fragment = host.supportFragmentManager.findFragmentById(com.garvefen.base.R.id.container)
        assertTrue(fragment is UsageStatisticsFragment && fragment.isVisible)
        FSteps.shot(host, "job61-deep-link")
        assertEquals(2, fragment!!.requireArguments().getInt("day"))
    }

    @Test fun httpLinkOpensWebScreen() {
        // The query's & must survive, because url is compared with the full link.
        val link = server.baseUrl() + "static/page.html?x=1&y=2"
        navigation(app, link)
        val intent = next()
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        assertEquals(link, intent.getStringExtra("url"))
    }

    @Test fun telLinkOpensDialerFromTopActivity() {
        val top = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(RouteHandler.openUri(top, Uri.parse("tel://10086")))
        // The start is recorded on the activity passed in, not on the application.
        val intent = shadowOf(top).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("tel://10086", intent.dataString)
    }
}
