/*
 * Binds the tired reminder float. Confirm closes the lock-limit and tired floats and sends the
 * user home, then after 300 ms relaunches the app into MainActivity with the lock focus list
 * popup. Cancel only dismisses the tired float.
 */
package com.pelnemex.mom

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.pelnemex.mom.widget.TiredFocusRemindView

class TiredRemindFloatListener(private val activity: MainActivity) : OnInvokeView {
    override fun invoke(view: View) {
        view as TiredFocusRemindView
        view.setListener {
            onConfirm {
                // Cleared while the home-and-return sequence runs and set back 1500 ms later,
                // which is 1200 ms after the relaunch post.
                activity.tiredFloatAllowed = false
                EasyFloat.dismiss("lock_limit_popup")
                EasyFloat.dismiss("timing_tired_remind_popup")
                ActivityUtils.startHomeActivity()
                activity.handler.postDelayed({
                    AppUtils.launchApp(Utils.getApp().packageName)
                    ActivityUtils.startActivity(MainActivity::class.java)
                    activity.showLockFocusListPopup()
                }, 300)
                activity.handler.postDelayed({
                    activity.tiredFloatAllowed = true
                }, 1500)
            }

            onCancel {
                EasyFloat.dismiss("timing_tired_remind_popup")
            }
        }
    }
}
