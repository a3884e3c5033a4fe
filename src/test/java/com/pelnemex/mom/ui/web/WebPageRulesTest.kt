/*
 * Builds WebActivity under Robolectric from an intent, then hands the WebView's shadowed clients
 * the callbacks a loaded page would send. The first case passes the URL encoded with the decode
 * flag set. It expects the plain URL to be loaded and a received page title to reach the toolbar.
 * The second case expects the progress bar, visible at start, to be gone after a page finishes
 * while no network is active.
 */
package com.pelnemex.mom.ui.web

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pelnemex.mom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web screen's rules: page title, encoded URLs, offline pages. */
@RunWith(RobolectricTestRunner::class)
class WebPageRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val page = "file:///android_asset/help.html?a=1&b=2"

    private fun open(vararg extras: Pair<String, Any>): WebActivity {
        val intent = Intent(app, WebActivity::class.java)
        // Booleans go in as Boolean extras and every other value as its toString, so the decode
        // flag arrives as a boolean and the URL as a string.
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    private fun WebActivity.web() = findViewById<WebView>(R.id.webView)

    @Test fun pageTitleShownWhenNoneGivenAndEncodedUrlDecoded() {
        val web = open("url" to Uri.encode(page), "extra_need_decode" to true)
        assertEquals(page, shadowOf(web.web()).lastLoadedUrl)
        shadowOf(web.web()).webChromeClient.onReceivedTitle(web.web(), "帮助")
        assertEquals("帮助", web.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
    }

    @Test fun offlinePageHidesProgress() {
        val web = open("url" to page)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.progressBar).visibility)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        shadowOf(web.web()).webViewClient.onPageFinished(web.web(), page)
        assertEquals(View.GONE, web.findViewById<View>(R.id.progressBar).visibility)
    }
}
