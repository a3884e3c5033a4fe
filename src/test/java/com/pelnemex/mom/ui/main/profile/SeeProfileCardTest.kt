/*
 * Checks the Profile card both ways. Signed in, the card is filled from stored preferences, the
 * avatar loads from the test server, and a RefreshEvent on RefreshBus makes it show the new
 * nickname. Signed out, the tab shows the WeChat entry. After its view is destroyed and made
 * again, one WeChat code posted on RxBus must create exactly one server session, read by
 * reflection from the server's sessions field.
 */
package com.pelnemex.mom.ui.main.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garvefen.base.event.RxBus
import com.pelnemex.mom.R
import com.pelnemex.mom.event.MessageEvent
import org.robolectric.util.ReflectionHelpers
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.bus.RefreshBus
import com.pelnemex.mom.event.RefreshEvent
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps

/** The Profile tab shows the signed-in user's card from the stored values, refreshed on RefreshBus. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SeeProfileCardTest : Served() {
    @Test fun cardShowsStoredUserAndRefreshes() {
        TestServer.signIn(server)
        preferences.nickname = "小明"
        preferences.userId = "10001"
        // The avatar URL points at a static file served by the test server.
        preferences.avatar = server.baseUrl() + "static/bg_blue.png"
        val view = ProfileTab.open().requireView()

        // With a session the WeChat entry hides and the card shows.
        assertEquals(View.GONE, view.findViewById<View>(R.id.wechatLayout).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.profileLayout).visibility)
        assertEquals("小明", view.findViewById<TextView>(R.id.tvNickname).text.toString())
        assertEquals("ID:10001", view.findViewById<TextView>(R.id.tvId).text.toString())
        // The avatar arrives asynchronously, so the test waits for a drawable.
        TestServer.waitFor { view.findViewById<ImageView>(R.id.ivAvatar).drawable != null }
        FSteps.shot(view.rootView, "job08-profile-card")

        preferences.nickname = "小红"
        // The event prompts the tab to re-read the stored nickname.
        RefreshBus.instance.send(RefreshEvent())
        TestServer.waitFor { view.findViewById<TextView>(R.id.tvNickname).text.toString() == "小红" }
    }

    @Test fun withoutTokenShowsLoginEntry() {
        preferences.agreePrivacy = true
        preferences.token = ""
        val tab = ProfileTab.openSignedOut()
        val view = tab.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.wechatLayout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.profileLayout).visibility)

        // With its view made again (as back from the back stack), one WeChat code signs in once.
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
        // The WeChat code is posted on RxBus as a MessageEvent.
        RxBus.post(MessageEvent("wx-user.1", "code"))
        TestServer.waitFor { tab.requireView().findViewById<View>(R.id.profileLayout).visibility == View.VISIBLE }
        // The pause gives any second sign-in time to reach the server before sessions are counted.
        Thread.sleep(500); TestServer.waitFor { true }
        // One session means only one sign-in ran for the one code.
        assertEquals(1, ReflectionHelpers.getField<Map<*, *>>(server, "sessions").size)
    }
}
