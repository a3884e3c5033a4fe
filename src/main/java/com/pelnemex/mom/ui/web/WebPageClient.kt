/*
 * Forwards WebView events to a WebViewListener, which the constructor casts to WebActivity, so any
 * other listener type throws. URL decisions go to the listener, and a page finishing while offline
 * hides its progress bar.
 */
package com.pelnemex.mom.ui.web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garvefen.base.util.ConnectedUtils

class WebPageClient(mIWebPageView: WebViewListener) : WebViewClient() {
    private val pageView = mIWebPageView
    private val activity = mIWebPageView as WebActivity

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // A request with a null URL yields false, which leaves the load to the WebView itself.
        return request.url?.let {
            pageView.shouldOverrideUrl(it)
        } ?: false
    }

    override fun onPageFinished(view: WebView, url: String) {
        // If the device is offline when a page finishes, the progress bar is hidden.
        if (!ConnectedUtils.isConnected(activity))
            pageView.hideProgressBar()
        super.onPageFinished(view, url)
    }

    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        val space = newScale - oldScale
        // A jump above 7, e.g. from 1 to 10, sets the initial scale to 1 / 10 * 100 = 10 percent.
        if (space > 7)
            view.setInitialScale((oldScale / newScale * 100).toInt())
    }
}
