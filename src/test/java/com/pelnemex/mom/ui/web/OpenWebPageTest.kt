/*
 * Opens a page written to the cache dir through the /app/web route and builds WebActivity from the
 * intent the route started. It then checks the WebView's load and settings, the toolbar, the
 * right-hand button, the jsBridge interface, link routing and the full-screen video holder. Every
 * test starts from openGuide, and the WebView's clients are fetched through its shadow and driven
 * by hand.
 */
package com.pelnemex.mom.ui.web

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.garvefen.base.ext.navigation
import com.pelnemex.mom.R
import com.pelnemex.mom.ui.setting.SettingActivity
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** /app/web loads a page from this machine, answers its JS bridge, routes its links, shows full-screen video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenWebPageTest : Served() {
    /**
     * A getter, so each use fetches the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens a local page through the app's route, as the permission guides do. */
    private fun openGuide(): WebActivity {
        val page = File(app.cacheDir, "guide.html")
        // The page's only button calls jsBridge.closeWeb with an empty JSON object, the same call
        // the test later makes on the bridge directly.
        page.writeText("<html><title>页面</title><body><button onclick=\"jsBridge.closeWeb('{}')\">关闭</button></body></html>")
        // The query string must reach the WebView unchanged; extra_title is kept over the page's
        // own title, and extra_go_setting makes the right-hand button appear.
        navigation(app, "/app/web", "url" to Uri.fromFile(page).toString() + "?a=1&b=2", "extra_title" to "指南", "extra_go_setting" to true)
        // navigation only starts an intent, so the activity is built from that intent by hand.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    private fun WebActivity.web() = findViewById<WebView>(R.id.webView)

    @Test fun loadsPageAndAnswersBridge() {
        val web = openGuide()
        val view = web.web()
        // lastLoadedUrl shows the file URI with its query kept.
        assertEquals(Uri.fromFile(File(app.cacheDir, "guide.html")).toString() + "?a=1&b=2", shadowOf(view).lastLoadedUrl)
        // Both JavaScript and DOM storage must be turned on for the page's script to run.
        assertTrue(view.settings.javaScriptEnabled && view.settings.domStorageEnabled)
        shadowOf(view).performSuccessfulPageLoadClientCallbacks()
        // The page reports its own title after loading, yet the toolbar keeps the title passed in
        // the route.
        shadowOf(view).webChromeClient.onReceivedTitle(view, "页面")
        assertEquals("指南", web.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        FSteps.shot(web, "job60-web-page")

        web.findViewById<TextView>(R.id.tvRight).apply { assertEquals("跳转", text.toString()) }.performClick()
        // The right-hand button opens the general Settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // The object registered under the name jsBridge is the activity's JsBridge, called here as
        // the page's script would call it.
        val bridge = shadowOf(view).getJavascriptInterface("jsBridge") as WebActivity.JsBridge
        bridge.refreshWeb()
        // The bridge's effects are checked only after the main looper is idled, because on a
        // device JavaScript interface calls arrive off the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // refreshWeb causes exactly one reload.
        assertEquals(1, shadowOf(view).reloadInvocations)
        bridge.closeWeb("{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.isFinishing)
    }

    @Test fun linksGoThroughRouteHandler() {
        val web = openGuide()
        val client = shadowOf(web.web()).webViewClient
        fun tap(link: String) = client.shouldOverrideUrlLoading(web.web(), object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Links to the test server return false, so the WebView loads them itself.
        assertFalse(tap(server.baseUrl() + "static/next.html"))
        // A tel link is taken away from the WebView (true) and leaves as a started intent carrying
        // the same URI.
        assertTrue(tap("tel://10086"))
        assertEquals("tel://10086", shadowOf(app).nextStartedActivity.dataString)
        // The app's own timemom scheme is routed to the screen it names, here SettingActivity.
        assertTrue(tap("timemom://mom/app/settings"))
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test fun videoGoesFullScreenUntilBack() {
        val web = openGuide()
        val video = View(web)
        var hidden = false
        // The callback records that the activity asked the page to leave full screen.
        shadowOf(web.web()).webChromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.requestedOrientation)
        // The video is wrapped in a FullscreenHolder added directly to the decor view, above the
        // page.
        val holder = video.parent as FullscreenHolder
        assertTrue(holder.parent === web.window.decorView && holder.isShown)

        // Back during full-screen video leaves full screen instead of closing: the callback runs,
        // the orientation returns to portrait, the holder is emptied and the activity keeps
        // running.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(hidden)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.requestedOrientation)
        assertEquals(0, (holder as ViewGroup).childCount)
        assertFalse(web.isFinishing)
    }
}
