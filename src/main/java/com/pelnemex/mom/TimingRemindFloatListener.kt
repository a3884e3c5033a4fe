package com.pelnemex.mom

import android.view.View
import com.lzf.easyfloat.d.f_2
import com.pelnemex.mom.ext.getCurrentFocusItem
import com.pelnemex.mom.widget.TimingFocusRemindView

class TimingRemindFloatListener(private val activity: MainActivity) : f_2 {
    override fun a(view: View?) {
        // Throws if the float was built with any other view type.
        view as TimingFocusRemindView
        view.setFocus(getCurrentFocusItem())
        activity.invokeStartTimingCountdown(view)
        view.setListener {
            setConfirmAction {
                com.lzf.easyfloat.a.b.b(com.lzf.easyfloat.a.a, "timing_remind_float_popup", false, 2, null)
            }

            // Only cancel calls setTimingRemindShown(false); confirm leaves that flag as it is.
            setCancelAction {
                com.lzf.easyfloat.a.b.b(com.lzf.easyfloat.a.a, "timing_remind_float_popup", false, 2, null)
                activity.setTimingRemindShown(false)
            }
        }
    }
}
