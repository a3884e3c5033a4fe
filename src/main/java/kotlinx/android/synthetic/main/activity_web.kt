/*
 * Activity extension properties for the web screen's toolbar, WebView and loading bar, each looked
 * up by id on every read. progressBar is typed as the app's WebProgress view, not a platform
 * ProgressBar.
 */
package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.pelnemex.mom.ui.web.WebProgress
import com.pelnemex.mom.R

val Activity.ivToolbarBack: ImageView get() = findViewById<ImageView>(R.id.ivToolbarBack)
val Activity.tvRight: TextView get() = findViewById<TextView>(R.id.tvRight)
val Activity.webView: WebView get() = findViewById<WebView>(R.id.webView)
val Activity.tvToolbarTitle: TextView get() = findViewById<TextView>(R.id.tvToolbarTitle)
val Activity.progressBar: WebProgress get() = findViewById<WebProgress>(R.id.progressBar)
