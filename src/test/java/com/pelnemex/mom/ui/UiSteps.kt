/*
 * Shared test helpers that read what a screen shows and open tabs of the main screen. texts walks
 * a view tree depth first and collects the text of every TextView in child order. rows first lays
 * the list out through FSteps.layout and then reads it, and planRows does the same for the plan
 * tab's list. MainTabs.open starts the main screen, taps a bottom navigation item, waits until the
 * fragment tagged with the requested class name is visible, and then returns that fragment.
 */
package com.pelnemex.mom.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.main.task.TaskListFragment

/** Steps the tests of the white list, plans, music and pay screens share. */
object UiSteps {
    /** The texts of all TextViews under [view], to check what the user sees. */
    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays [list] out as on a tall screen and returns the texts it shows. */
    fun rows(list: ViewGroup): List<String> {
        // A RecyclerView binds no rows until it has been measured and laid out, so without this
        // step texts would find no row views.
        FSteps.layout(list)
        // The texts are read before the new layout request, so they match the 1080-pixel-wide
        // layout just made.
        return texts(list).also { list.requestLayout() } // the screen lays it out again
    }

    /** The texts of the plan list's rows, in order, as laid out. */
    fun planRows(tab: TaskListFragment): List<String> = rows(tab.requireView().findViewById<RecyclerView>(R.id.tasksList))
}

/** The main screen's tabs as the app hosts them: MainActivity, tapping a bottom navigation item. */
object MainTabs {
    /**
     * T is reified so that T::class.java.name can serve as the fragment tag at runtime.
     */
    inline fun <reified T : Fragment> open(itemId: Int): T {
        val main = MainScreen.start().get()
        main.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(itemId).performClick()
        // The wait polls until the tagged fragment exists and is visible, because the tab switch
        // is not done yet when the click returns.
        TestServer.waitFor { main.supportFragmentManager.findFragmentByTag(T::class.java.name)?.isVisible == true }
        // The cast holds only if the app adds the tab fragment under its class's full name.
        return main.supportFragmentManager.findFragmentByTag(T::class.java.name) as T
    }
}
