// Synthetic view properties of layout dialog_edit_focus_duration, as the Kotlin Android
// Extensions plugin generated them for EditFocusDurationFragment.
package kotlinx.android.synthetic.main.dialog_edit_focus_duration

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelnemex.mom.R
import top.leefeng.datepicker.SimplePickerView

/**
 * Each property reads through the fragment's view with !!, so it throws NullPointerException
 * before onCreateView has returned a view and after that view is destroyed. Every read repeats the
 * lookup.
 */
val Fragment.hourPicker: SimplePickerView
    get() = view!!.findViewById(R.id.hourPicker)

val Fragment.minutePicker: SimplePickerView
    get() = view!!.findViewById(R.id.minutePicker)

val Fragment.tvConfirm: TextView
    get() = view!!.findViewById(R.id.tvConfirm)

val Fragment.tvDelete: TextView
    get() = view!!.findViewById(R.id.tvDelete)

val Fragment.tvSave: TextView
    get() = view!!.findViewById(R.id.tvSave)
