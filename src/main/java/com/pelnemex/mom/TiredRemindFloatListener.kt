package com.pelnemex.mom

import android.view.View
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.a
import com.blankj.utilcode.util.d_2
import com.lzf.easyfloat.d.f_2
import com.pelnemex.mom.widget.TiredFocusRemindView

class TiredRemindFloatListener(private val activity: MainActivity) : f_2 {
    override fun a(view: View?) {
        // Throws if the float view is not a TiredFocusRemindView.
        view as TiredFocusRemindView
        view.setListener {
            setConfirmAction {
                // The tired float stays disallowed until the 1500 ms callback, which always runs
                // after the 300 ms one.
                activity.setTiredFloatAllowed(false)
                com.lzf.easyfloat.a.b.b(com.lzf.easyfloat.a.a, "lock_limit_popup", false, 2, null)
                com.lzf.easyfloat.a.b.b(com.lzf.easyfloat.a.a, "timing_tired_remind_popup", false, 2, null)
                a.i()
                // Deferred 300 ms so it runs after both popups are handled.
                activity.handler.postDelayed({
                    d_2.b(Utils.getApp().packageName)
                    a.f(MainActivity::class.java)
                    activity.showFocusSettingPopup()
                }, 300)
                activity.handler.postDelayed({
                    activity.setTiredFloatAllowed(true)
                }, 1500)
            }

            setCancelAction {
                com.lzf.easyfloat.a.b.b(com.lzf.easyfloat.a.a, "timing_tired_remind_popup", false, 2, null)
            }
        }
    }
}
