/*
 * Callbacks a page host implements so the WebView clients can update its title, progress, history
 * and fullscreen video views.
 */
package com.pelnemex.mom.ui.web

import android.net.Uri

/**
 * Contract for a web page host: progress, URL overriding and navigation.
 */
interface WebViewListener {
    fun showWebView()
    fun setPageTitle(title:String)
    fun clearWebHistory()
    fun shouldOverrideUrl(uri: Uri):Boolean
    fun showVideoFullView()
    fun hideVideoFullView()
    fun updateProgress(progress:Int)
    fun hideProgressBar()
}
