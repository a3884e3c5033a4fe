package com.pelnemex.mom

import android.view.View

internal class LockLimitPopupClickListener private constructor() : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismisses the floating window with this tag; the force flag is left at its default
        com.lzf.easyfloat.EasyFloat.dismiss("lock_limit_popup")
        com.blankj.utilcode.util.ActivityUtils.startHomeActivity()
    }

    companion object {
        /**
         * Holds no state, and the private constructor makes this the only instance.
         */
        val instance = LockLimitPopupClickListener()
    }
}
