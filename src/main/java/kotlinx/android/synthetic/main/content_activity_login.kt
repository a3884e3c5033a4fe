/*
 * Activity extension properties for the login content's two text links, WeChat row and checkbox.
 * Each is found by id on every read once the layout is the content view.
 */
package kotlinx.android.synthetic.main.content_activity_login

import android.app.Activity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnemex.mom.R

val Activity.tvProtocol: TextView get() = findViewById<TextView>(R.id.tvProtocol)
val Activity.tvPravicy: TextView get() = findViewById<TextView>(R.id.tvPravicy)
val Activity.wechatLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.wechatLayout)
val Activity.checkbox: CheckBox get() = findViewById<CheckBox>(R.id.checkbox)
