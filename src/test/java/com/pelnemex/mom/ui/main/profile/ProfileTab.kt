package com.pelnemex.mom.ui.main.profile

import android.view.View
import androidx.fragment.app.Fragment
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer

/** The main screen's tabs as the app hosts them: MainActivity, tapping a bottom navigation item. */
object MainTabs {
    inline fun <reified T : Fragment> open(itemId: Int): T {
        val main = MainScreen.start().get()
        main.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(itemId).performClick()
        TestServer.waitFor { main.supportFragmentManager.findFragmentByTag(T::class.java.name)?.isVisible == true }
        return main.supportFragmentManager.findFragmentByTag(T::class.java.name) as T
    }
}

object ProfileTab {
    fun open(): ProfileFragment = MainTabs.open(R.id.profile)
}
