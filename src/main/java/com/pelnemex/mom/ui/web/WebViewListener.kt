package com.pelnemex.mom.ui.web

import android.net.Uri

/**
 * Contract for a web page host: progress, URL overriding and navigation.
 */
interface WebViewListener {
    fun stopLoading2()
    fun loadUrl2(title:String)
    fun clearHistory2()
    fun shouldOverrideUrl(uri: Uri):Boolean
    fun onBackPressed2()
    fun goBack2()
    fun updateProgress(progress:Int)
    fun reload2()
}
