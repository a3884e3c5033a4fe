package com.pelnemex.mom.widget

import android.widget.LinearLayout
import com.pelnemex.mom.service.ActivityMessenger

/**
 * This passes a null context to LinearLayout. It inflates nothing and holds no state.
 */
class HomeWindowView protected constructor() : LinearLayout(null) {
    fun setMessenger(activityMessenger: ActivityMessenger) {
        // This view keeps no reference to the messenger.
    }

}
