/*
 * Connects a focus-settings popup's callbacks to MainActivity: selecting an item schedules the
 * lock float, enable deletes the preset, and time changes are saved through the view model.
 */
package com.pelnemex.mom

import com.pelnemex.mom.data.request.IdRequest
import com.pelnemex.mom.ext.currentFocusItem
import com.pelnemex.mom.ui.focus.FocusSettingPopup

class LockFocusListConfigurator(private val activity: MainActivity) {

    fun configurePopup(settingPopup: FocusSettingPopup.FocusSettingListeners) {
        settingPopup.setOnSelect {
            // The chosen item is stored before scheduleLockFloat is called.
            currentFocusItem = it
            activity.scheduleLockFloat()
        }
        settingPopup.setOnEnable {
            // Deleting the preset sends only the item's id.
            activity.viewModel.delNormalFocus(IdRequest(it.id))
        }
        settingPopup.setOnTimeChange {
            activity.viewModel.editFocus(it)
        }
    }
}
