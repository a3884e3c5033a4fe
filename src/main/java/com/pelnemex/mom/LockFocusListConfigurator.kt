package com.pelnemex.mom

import com.pelnemex.mom.data.request.IdRequest
import com.pelnemex.mom.ext.setCurrentFocusItem
import com.pelnemex.mom.ui.focus.FocusSettingPopup

class LockFocusListConfigurator(private val activity: MainActivity) {

    fun configurePopup(settingPopup: FocusSettingPopup.FocusSettingListeners) {
        settingPopup.setOnSelect {
            // The new selection is stored before the lock float is rescheduled.
            setCurrentFocusItem(it)
            activity.invokeScheduleLockFloat()
        }
        settingPopup.setOnEnable {
            // Only the item's id is sent when enabling it.
            activity.viewModel.enableFocus(IdRequest(it.id))
        }
        settingPopup.setOnTimeChange {
            activity.viewModel.updateFocus(it)
        }
    }
}
