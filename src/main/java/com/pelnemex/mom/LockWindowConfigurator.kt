/*
 * Sets the lock window's confirm action, which hides the lock float, marks battery optimization as
 * ignored, posts FocusLockStatusEvent(4), then navigates to the pay-release route.
 */
package com.pelnemex.mom

import com.garvefen.base.ext.navigation
import com.drake.channel.sendEvent
import com.pelnemex.mom.event.FocusLockStatusEvent
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.widget.LockWindowView

object LockWindowConfigurator {

    fun configureLockWindow(actionListener: LockWindowView.ActionListener) {
        actionListener.onConfirm {
            // Hidden rather than dismissed, so RestCountDownTimer can show the same key again.
            EasyFloat.hide("lock_float_popup")
            batteryOptimizationIgnored = true
            sendEvent(FocusLockStatusEvent(4))
            actionListener.navigation("/app/pay_release_tired", "extra_pay_from" to "lock_float_popup")
        }
    }
}
