/*
 * Writes each change of the shield-notification switch straight into preferences.shieldNotify, and
 * does nothing else.
 */
package com.pelnemex.mom.ui.setting

import android.widget.CompoundButton
import com.pelnemex.mom.ext.preferences

internal object ShieldNotifyCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        preferences.shieldNotify = isChecked
    }

}
