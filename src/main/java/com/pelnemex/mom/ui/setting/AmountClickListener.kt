/*
 * Opens the "/app/amount" route through ARouter on any click, ignoring which view was tapped.
 */
package com.pelnemex.mom.ui.setting

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object AmountClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/app/amount").navigation()
    }

}
