/*
 * Activity extension properties that look up each profile-edit view by id on every read. They find
 * the views only once activity_profile_edit is the content view.
 */
package kotlinx.android.synthetic.main.activity_profile_edit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.pelnemex.mom.R

val Activity.etNickname: EditText get() = findViewById<EditText>(R.id.etNickname)
val Activity.ivAvatar: ImageView get() = findViewById<ImageView>(R.id.ivAvatar)
val Activity.photoLayout: View get() = findViewById<View>(R.id.photoLayout)
val Activity.logoutLayout: View get() = findViewById<View>(R.id.logoutLayout)
