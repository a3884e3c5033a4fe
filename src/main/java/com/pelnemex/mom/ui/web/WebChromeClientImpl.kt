/*
 * Passes WebView chrome events to its WebViewListener host, which it also casts to WebActivity to
 * change orientation, reach the fullscreen container and start activities. onShowCustomView turns
 * the screen to landscape and places the video through fullViewAddView. onHideCustomView undoes
 * this and tells the WebView's callback; a non-null customView marks fullscreen. For uploads,
 * onShowFileChooser stores the page's callback and opens an image chooser. The activity's
 * onActivityResult then passes the result to onFileChosen, which delivers it once and clears it.
 */
package com.pelnemex.mom.ui.web

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.tencent.bugly.crashreport.CrashReport
import com.pelnemex.mom.R

class WebChromeClientImpl(private val mIWebPageView: WebViewListener) : WebChromeClient() {

    /**
     * Throws ClassCastException when built with a listener that is not a WebActivity.
     */
    private val activity = mIWebPageView as WebActivity
    private var customView: View? = null
    private var videoLoadingView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * The page's upload callback, held from openImageChooser until onFileChosen delivers the
     * result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    fun isCustomViewShown() = this.customView != null

    private fun openImageChooser(callback: ValueCallback<Array<Uri>>) {
        filePathCallback = callback
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        val chooser = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, intent)
            putExtra(Intent.EXTRA_TITLE, "图片选择")
            activity.startActivityForResult(this,
                REQUEST_CODE
            )
        }
    }

    override fun getVideoLoadingProgressView(): View? {/*自己加载进度布局*/
        // Inflated on first request and then reused.
        if (null == videoLoadingView) {
            videoLoadingView = LayoutInflater.from(activity).inflate(R.layout.video_loading_progress, null)
        }
        return videoLoadingView
    }

    override fun onHideCustomView() {
        // Does nothing when no video is in fullscreen, so calling it twice is harmless.
        if (customView == null) return
        //设置 全屏 显示view 隐藏 ----------- 退出全屏效果
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        customView!!.visibility = View.GONE
        activity.mVideoFullView.removeView(customView)
        customView = null
        mIWebPageView.hideVideoFullView()
        customViewCallback!!.onCustomViewHidden()
        mIWebPageView.showWebView()
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        CrashReport.setJavascriptMonitor(view, true)
        super.onProgressChanged(view, newProgress)
        mIWebPageView.updateProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        mIWebPageView.setPageTitle(title)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // 横屏
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        mIWebPageView.clearWebHistory()
        // A show request while a video is already in fullscreen is refused by hiding the new view
        // at once.
        if (customView != null) {
            callback!!.onCustomViewHidden()
            return
        }
        activity.fullViewAddView(view)

        this.customView = view
        customViewCallback = callback
        mIWebPageView.showVideoFullView()
    }

    override
    fun onShowFileChooser(webView: WebView, uploadMsg: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        openImageChooser(uploadMsg)
        // Returning true tells the WebView the result will come through uploadMsg.
        return true
    }

    /**
     * Hands the chooser's result to the page (WebActivity.onActivityResult); a cancelled chooser
     * gives it null.
     */
    fun onFileChosen(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        // parseResult gives null for a cancelled chooser, and the page receives that null.
        filePathCallback?.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
    }

    companion object {
        /**
         * Marks the chooser result so that onFileChosen can tell it apart from other activity
         * results.
         */
        private val REQUEST_CODE = 2
    }
}
