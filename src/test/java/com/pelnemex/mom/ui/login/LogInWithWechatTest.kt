/*
 * Walks the WeChat sign-in from a cold start: the splash hands off to the login screen, a click
 * there is answered by starting WXEntryActivity with the intent the app itself sent, and the login
 * screen then finishes and starts MainActivity. Robolectric records started activities without
 * running them, so each hop pops the next started intent and builds that activity by hand. The
 * second test signs out through the profile edit screen and signs in again; the third signs in
 * from the signed-out Profile tab.
 */
package com.pelnemex.mom.ui.login

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.main.profile.ProfileTab
import com.pelnemex.mom.ui.profile.ProfileEditActivity
import com.pelnemex.mom.ui.splash.SplashActivity
import com.pelnemex.mom.wxapi.WXEntryActivity
import com.pelnemex.mom.Served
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

/** From the start with no token, the user signs in with WeChat and lands on /app/main; again, to the same account. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogInWithWechatTest : Served() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** WeChat's answer arrives as an activity start on the app context: run that activity. */
    private fun answerAsWechat() {
        // Pending main-looper work runs first so the activity start the click queued is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val reply = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, reply.component?.className)
        // Building WXEntryActivity from that very intent stands in for WeChat calling back into
        // the app.
        Robolectric.buildActivity(WXEntryActivity::class.java, reply).setup()
    }

    /** From the start with no token: splash, login screen, WeChat; the login screen closes for /app/main. */
    private fun signInFromStart() {
        preferences.agreePrivacy = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { splash.isFinishing }
        // With no token the splash sends the user to LoginActivity rather than MainActivity.
        val toLogin = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        // Without the ticked agreement the WeChat click only shows a toast, as LoginRulesTest
        // checks.
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<android.view.View>(R.id.wechatLayout).performClick()
        answerAsWechat()

        TestServer.waitFor { login.isFinishing }
        assertTrue(!preferences.token.isNullOrEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test fun signsInThroughWechatAndOpensMain() {
        preferences.token = ""
        signInFromStart()
        // A new account gets "用户" followed by its user id as its nickname.
        assertEquals("用户${preferences.userId}", preferences.nickname)
    }

    @Test fun signingInAgainFindsTheSameAccount() {
        signInFromStart()
        val user = preferences.userId
        // These requests go through the test server under the current session, so they change the
        // account itself rather than local preferences.
        TestServer.post(server, "setNickname", """{"nickname":"小明"}""")
        TestServer.post(server, "addPlan", """{"title":"Read","time":"9:30","day":"2030-1-2"}""")
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        edit.findViewById<android.view.View>(R.id.logoutLayout).performClick()
        assertEquals("", preferences.token)

        signInFromStart()
        assertEquals(user, preferences.userId)
        // The nickname and plan set before logout come back from the server, showing the second
        // sign-in reached the same account.
        assertEquals("小明", preferences.nickname)
        assertEquals(listOf("Read"), TestServer.list(server, "userPlan").map { it["title"].asString })
    }

    @Test fun profileLoginRowSignsInAndFillsCard() {
        preferences.agreePrivacy = true
        preferences.token = ""
        // The signed-out host is needed because MainActivity would log a user with no token
        // straight out.
        val view = ProfileTab.openSignedOut().requireView()
        view.findViewById<android.view.View>(R.id.wechatLayout).performClick()
        answerAsWechat()

        // The card becomes visible only once the sign-in answer has been stored and shown.
        TestServer.waitFor { view.findViewById<android.view.View>(R.id.profileLayout).isShown }
        assertTrue(!preferences.token.isNullOrEmpty())
        assertEquals("ID:${preferences.userId}", view.findViewById<TextView>(R.id.tvId).text.toString())
        assertEquals("用户${preferences.userId}", view.findViewById<TextView>(R.id.tvNickname).text.toString())
        FSteps.shot(view.rootView, "job03-login-wechat")
    }
}
