package com.pelnemex.mom

internal class SmallTiredPopupDismisser private constructor() : Runnable {
    override fun run() {
        // Dismisses the floating window with this tag; the force flag is left at its default
        com.lzf.easyfloat.a.b.b(com.lzf.easyfloat.a.a, "small_tired_popup", false, 2, null)
    }

    companion object {
        /**
         * Holds no state, so this one shared instance serves every run.
         */
        val instance = SmallTiredPopupDismisser()
    }
}
