package com.pelnemex.mom.ui.login

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.main.profile.ProfileTab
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

/** Job 3: from the start with no token, the user signs in with WeChat and lands on /app/main. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogInWithWechatTest : Served() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** WeChat's answer arrives as an activity start on the app context: run that activity. */
    private fun answerAsWechat() {
        shadowOf(Looper.getMainLooper()).idle()
        val reply = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, reply.component?.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, reply).setup()
    }

    @Test fun signsInThroughWechatAndOpensMain() {
        preferences.agreePrivacy = true
        preferences.token = ""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { splash.isFinishing }
        val toLogin = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<android.view.View>(R.id.wechatLayout).performClick()
        answerAsWechat()

        TestServer.waitFor { login.isFinishing }
        assertTrue(!preferences.token.isNullOrEmpty())
        assertEquals("用户${preferences.userId}", preferences.nickname)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test fun profileLoginRowSignsInAndFillsCard() {
        preferences.agreePrivacy = true
        preferences.token = ""
        val view = ProfileTab.openSignedOut().requireView()
        view.findViewById<android.view.View>(R.id.wechatLayout).performClick()
        answerAsWechat()

        TestServer.waitFor { view.findViewById<android.view.View>(R.id.profileLayout).isShown }
        assertTrue(!preferences.token.isNullOrEmpty())
        assertEquals("ID:${preferences.userId}", view.findViewById<TextView>(R.id.tvId).text.toString())
        assertEquals("用户${preferences.userId}", view.findViewById<TextView>(R.id.tvNickname).text.toString())
        FSteps.shot(view.rootView, "job03-login-wechat")
    }
}
