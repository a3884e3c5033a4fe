/*
 * Overrides only toggle, the call a click makes on a compound button, so the rest of the checking
 * behaviour stays the platform's.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * A radio button that a second tap unchecks again; in a RadioGroup that clears the group's check
 * (checked id -1).
 */
class ToggleRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    /**
     * A plain RadioButton's toggle does nothing once it is checked. Here a checked button
     * unchecks, through its group when it has one, so the group's checked id and listener follow.
     */
    override fun toggle() {
        if (isChecked) {
            val group = parent
            if (group is RadioGroup) {
                group.clearCheck()
            } else {
                isChecked = false
            }
        } else {
            super.toggle()
        }
    }
}
