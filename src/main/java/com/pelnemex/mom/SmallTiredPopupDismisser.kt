package com.pelnemex.mom

internal class SmallTiredPopupDismisser private constructor() : Runnable {
    override fun run() {
        // Dismisses the floating window with this tag; the force flag is left at its default
        com.lzf.easyfloat.EasyFloat.dismiss("small_tired_popup")
    }

    companion object {
        /**
         * Holds no state, so this one shared instance serves every run.
         */
        val instance = SmallTiredPopupDismisser()
    }
}
