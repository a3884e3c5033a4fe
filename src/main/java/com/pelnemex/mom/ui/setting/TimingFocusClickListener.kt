/*
 * Opens the "/focus/timing" route through ARouter on any click, ignoring which view was tapped.
 */
package com.pelnemex.mom.ui.setting

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object TimingFocusClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/focus/timing").navigation()
    }

}
