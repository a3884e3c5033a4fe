/*
 * Fragment extension properties for the settings screen, found by id through view!! on every read,
 * so they throw NullPointerException while the fragment has no view. The first six are typed as
 * the app's CustomPermissionView and the rest as plain View.
 */
package kotlinx.android.synthetic.main.fragment_setting

import android.view.View
import androidx.fragment.app.Fragment
import com.pelnemex.mom.widget.CustomPermissionView
import com.pelnemex.mom.R

/**
 * The cast to CustomPermissionView happens on each read, so a layout that puts another view type
 * under these ids throws ClassCastException there.
 */
val Fragment.penaltyLayout: CustomPermissionView get() = view!!.findViewById<CustomPermissionView>(R.id.penaltyLayout)
val Fragment.superviseRemindLayout: CustomPermissionView get() = view!!.findViewById<CustomPermissionView>(R.id.superviseRemindLayout)
val Fragment.tiredLockLayout: CustomPermissionView get() = view!!.findViewById<CustomPermissionView>(R.id.tiredLockLayout)
val Fragment.tiredRemindFocusLayout: CustomPermissionView get() = view!!.findViewById<CustomPermissionView>(R.id.tiredRemindFocusLayout)
val Fragment.usageLayout: CustomPermissionView get() = view!!.findViewById<CustomPermissionView>(R.id.usageLayout)
val Fragment.windowLayout: CustomPermissionView get() = view!!.findViewById<CustomPermissionView>(R.id.windowLayout)
val Fragment.permissionLayout: View get() = view!!.findViewById<View>(R.id.permissionLayout)
val Fragment.focusLayout: View get() = view!!.findViewById<View>(R.id.focusLayout)
val Fragment.selfStart: View get() = view!!.findViewById<View>(R.id.selfStart)
val Fragment.whiteAppLayout: View get() = view!!.findViewById<View>(R.id.whiteAppLayout)
val Fragment.reminderLayout: View get() = view!!.findViewById<View>(R.id.reminderLayout)
val Fragment.timingFocusLayout: View get() = view!!.findViewById<View>(R.id.timingFocusLayout)
