/*
 * Checks the login screen's gatekeeping and its links with a signed-out user who has accepted
 * privacy. A WeChat click with the agreement unticked must only toast, and each link must start
 * WebActivity with its document URL. Robolectric records started activities, so both "nothing
 * started" and the URL extras are read from the shadow application.
 */
package com.pelnemex.mom.ui.login

import android.view.View
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.web.WebActivity
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login screen's rules: no WeChat request before the agreement is ticked; its two links. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest : Served() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each test starts with the privacy agreement accepted and no token.
     */
    @Before fun setUp() { preferences.agreePrivacy = true; preferences.token = "" }

    @Test fun untickedAgreementSendsNothing() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.wechatLayout).performClick()
        TestServer.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("请勾选同意用户协议、隐私条款", ShadowToast.getTextOfLatestToast())
        // No started activity means no WeChat request left the app.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(preferences.token.isNullOrEmpty())
    }

    @Test fun linksOpenAgreementAndPolicy() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The clicks run in list order, so the collected URLs are the agreement first, then the
        // policy.
        val urls = listOf(R.id.tvProtocol, R.id.tvPravicy).map {
            login.findViewById<View>(it).performClick()
            shadowOf(app).nextStartedActivity.also { i -> assertEquals(WebActivity::class.java.name, i.component?.className) }.getStringExtra("url")
        }
        assertEquals(listOf("https://docs.example/doc/user-agreement", "https://docs.example/doc/privacy-policy"), urls)
    }
}
