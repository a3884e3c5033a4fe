/*
 * Binds the timing reminder float when EasyFloat creates its view: it shows the current focus
 * item, starts the activity's countdown on the view, and makes confirm and cancel dismiss the
 * float.
 */
package com.pelnemex.mom

import android.view.View
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.pelnemex.mom.ext.currentFocusItem
import com.pelnemex.mom.widget.TimingFocusRemindView

class TimingRemindFloatListener(private val activity: MainActivity) : OnInvokeView {
    override fun invoke(view: View) {
        // Throws ClassCastException if this float's layout is not a TimingFocusRemindView.
        view as TimingFocusRemindView
        view.setFocus(currentFocusItem)
        activity.startTimingCountdown(view)
        view.setListener {
            onConfirm {
                EasyFloat.dismiss("timing_remind_float_popup")
            }

            // Only cancel clears timingRemindShown; confirm leaves that flag as it is.
            onCancel {
                EasyFloat.dismiss("timing_remind_float_popup")
                activity.timingRemindShown = false
            }
        }
    }
}
