/*
 * Shows a web page in a WebView and acts as the WebViewListener through which WebChromeClientImpl
 * and WebPageClient update its toolbar title, progress bar and fullscreen video container.
 * initView reads the extras, then initWebView sets up the WebView, installs the clients and the
 * JsBridge, and loads the stored url. Any intent data URI is loaded after that, and again in
 * onNewIntent. Fullscreen video sits in mVideoFullView on the window decor view. The back key
 * first leaves fullscreen, then steps back through the page history, and only then closes the
 * screen. onDestroy detaches and destroys the WebView.
 */
package com.pelnemex.mom.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.gone
import com.garvefen.base.ext.visible
import com.garvefen.base.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.pelnemex.mom.R
import com.pelnemex.mom.router.RouteHandler
import kotlinx.android.synthetic.main.activity_web.*

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

@Route(path = "/app/web")
class WebActivity : BaseActivity(), WebViewListener {
    /**
     * Set only through storeUrl, so it is already decoded when needDecode is set; it stays null
     * when the "url" extra is missing or empty.
     */
    private var url: String? = null
    /**
     * A caller-supplied title; when it is non-empty, setPageTitle shows it in place of every page
     * title.
     */
    private var title: String? = null
    private var needDecode = false

    /**
     * Assigned only in fullViewAddView, so it is unset until the first fullscreen video; onDestroy
     * checks isInitialized for that reason.
     */
    lateinit var mVideoFullView: FrameLayout
    private lateinit var mWebChromeClient: WebChromeClientImpl

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView() {
        ivToolbarBack.setImageResource(R.drawable.back_icon_btn)
        val bundle = intent.extras
        if (bundle != null) {
            // This local shadows the url field and reaches it only through storeUrl.
            val url = bundle.getString("url")
            title = bundle.getString("extra_title")
            // Must be read before storeUrl, which checks it to decide whether to decode.
            needDecode = bundle.getBoolean("extra_need_decode", false)
            if (bundle.getBoolean("extra_go_setting", false)) {
                tvRight.text = "跳转"
                tvRight.setOnClickListener(SettingsClickListener)
            }
            if (!url.isNullOrEmpty()) {
                storeUrl(url)
            }
        }
        initWebView()
        // Runs after initWebView has loaded the extra url, so a data URI on the intent replaces
        // that page when both are given.
        loadUrlFromIntent(intent)
    }

    private fun loadUrlFromIntent(intent: Intent) {
        // Does nothing when the intent has no data; a failing load is printed and not rethrown.
        intent.data?.toString()?.let { uri ->
            webView.apply {
                try {
                    loadUrl(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun storeUrl(mUrl: String) {
        url = if (needDecode) decodeUrl(mUrl) else mUrl
    }

    /**
     * For example, "a%20b+c" decodes to "a b c", since '+' also becomes a space; if the charset is
     * not supported, the input is returned unchanged.
     */
    private fun decodeUrl(mUrl: String): String = try {
        URLDecoder.decode(mUrl, "utf-8")
    } catch (e: UnsupportedEncodingException) {
        mUrl
    }


    private fun exitFullscreen() {
        // onHideCustomView removes the video and restores the WebView; it returns early when
        // nothing is in fullscreen.
        mWebChromeClient.onHideCustomView()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        webView?.apply {
            settings?.apply {
                loadWithOverviewMode = false
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                useWideViewPort = true
                // Needed for pages to call the JsBridge added below.
                javaScriptEnabled = true
                blockNetworkImage = false
                domStorageEnabled = true
                /*自适应屏幕*/
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                setSupportMultipleWindows(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                builtInZoomControls = true
                defaultTextEncodingName = "GBK"
                textZoom = 100
            }
            /*自适应屏幕*/
            setInitialScale(100)
            // Keeps a reference so that onKeyDown and onActivityResult can reach the chrome client
            // later.
            webChromeClient = WebChromeClientImpl(this@WebActivity).also {
                mWebChromeClient = it
            }
            webViewClient = WebPageClient(this@WebActivity)
            // Pages reach the bridge as window.jsBridge, for example jsBridge.refreshWeb().
            addJavascriptInterface(JsBridge(this@WebActivity), "jsBridge")
            loadUrl(this@WebActivity.url)
        }
    }

    //跳转到系统设置页
    private object SettingsClickListener : View.OnClickListener {
        /**
         * Starts the system settings screen from whichever activity is on top at click time.
         */
        override fun onClick(view: View) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            ActivityUtils.getTopActivity().startActivity(intent)
        }
    }

    inner class JsBridge(private val activity: WebActivity) {

        /**
         * JavascriptInterface methods run on a WebView background thread, so UI work is posted
         * with runOnUiThread.
         */
        @JavascriptInterface
        public fun closeWeb(json: String) {
            activity.runOnUiThread {
                onBackPressed()
            }
        }

        @JavascriptInterface
        fun refreshWeb() {
            activity.runOnUiThread { webView.reload() }
        }
    }

    override fun initData() {

    }

    override fun showWebView() {
        webView.visible()
    }

    override fun clearWebHistory() {
        webView.clearHistory()
    }

    override fun setPageTitle(title: String) {
        // With the "extra_title" extra set to "Help", the toolbar keeps "Help" for every page;
        // without it, each page title is shown.
        if (this.title.isNullOrEmpty())
            tvToolbarTitle.text = title
        else
            tvToolbarTitle.text = this.title
    }

    override fun hideProgressBar() {
        progressBar.hide()
    }

    override fun shouldOverrideUrl(uri: Uri): Boolean =
            RouteHandler.openUri(this, uri)


    fun fullViewAddView(view: View) {
        // The cast requires the decor view to be a FrameLayout; the new FullscreenHolder is added
        // on top of all other content.
        val decor = window.decorView as FrameLayout
        mVideoFullView = FullscreenHolder(this@WebActivity)
        mVideoFullView.addView(view)
        decor.addView(mVideoFullView)
    }

    override fun hideVideoFullView() {
        mVideoFullView.gone()
    }

    override fun showVideoFullView() {
        mVideoFullView.visible()
    }

    override fun updateProgress(progress: Int) {
        progressBar.setWebProgress(progress)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled in order: leave fullscreen video, go back in page history, then close
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 如果全屏播放视频，则退出全屏，而不是关闭页面
            if (::mWebChromeClient.isInitialized) {
                if (mWebChromeClient.isCustomViewShown()) {
                    exitFullscreen()
                    return true
                }
            }
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            } else {
                onBackPressed()
            }
        }
        // Other keys, and a back press that called onBackPressed, return false.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on; onFileChosen ignores request codes that are not its own.
        if (::mWebChromeClient.isInitialized) mWebChromeClient.onFileChosen(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadUrlFromIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        // resumeTimers acts on JavaScript timers for all WebViews in the process, not only this
        // one.
        webView.resumeTimers()
    }

    override fun getResources(): Resources {
        // 设置字体大小不随系统字体大小变化而变化
        val res = super.getResources()
        val config = Configuration()
        // Defaults set fontScale to 1.0, so text size ignores the system font setting; this runs
        // on every getResources call.
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 字体缩放改变时恢复默认配置
        if (newConfig.fontScale != 1f) {
            // Reading resources calls the override above, which applies the default font scale
            // again.
            resources
        }
    }

    override fun onDestroy() {
        // 清除动画缓存
        if (::mVideoFullView.isInitialized) {
            mVideoFullView.clearAnimation()
            mVideoFullView.removeAllViews()
        }
        webView?.apply {
            // Loads an empty page first, so the old content stops before the view is removed from
            // its parent and destroyed.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            (this.parent as ViewGroup).removeView(this)
            removeAllViews()
            stopLoading()
            webChromeClient = null
            webViewClient = null
            destroy()
            progressBar.reset()
        }
        super.onDestroy()
    }

}
