/*
 * Seeds plans on the server, opens the task tab and compares the flat list of row texts. In that
 * list, open plans come first, then the done-section header, then done plans. A detach and attach
 * of the fragment rebuilds its view; afterwards the rows must be the same and LiveData's active
 * observer count unchanged. The second test starts empty, adds a plan and triggers the refresh
 * listener the way a pull would.
 */
package com.pelnemex.mom.ui.main.task

import android.view.View
import com.pelnemex.mom.TestServer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelnemex.mom.R
import com.pelnemex.mom.ui.MainTabs
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** The task tab lists the plans, done ones under the "completed" header; empty layout; pull to refresh. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListPlansTest : SignedIn() {
    /**
     * Returns the server's JSON for the new plan, so its id can be read.
     */
    private fun add(title: String) = TestServer.post(server, "addPlan", """{"title":"$title","time":"9:30","day":"2030-1-2"}""")

    @Test fun listsPlansWithCompletedHeader() {
        val run = add("Run"); add("Read")
        // Marks Run as done; Read stays open.
        TestServer.post(server, "editPlan", """{"id":${run["id"]},"isDone":1}""")
        val tab = MainTabs.open<TaskListFragment>(R.id.task)
        TestServer.waitFor { UiSteps.planRows(tab).size == 5 }
        // Each plan gives two texts, its title and then "day time". Open Read, the header and done
        // Run give 2 + 1 + 2 = 5.
        assertEquals(listOf("Read", "2030-1-2 9:30", "已完成", "Run", "2030-1-2 9:30"), UiSteps.planRows(tab))
        FSteps.shot(tab.requireActivity(), "job41-plan-list")
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.emptyLayout).visibility)

        // The view made again (as back from the back stack): one header, and no observer left from the old view.
        val observers = ReflectionHelpers.getField<Int>(tab.viewModel.planListLive, "mActiveCount")
        // Detach then attach destroys and recreates the view while keeping the fragment and its
        // viewModel; commitNow applies each change at once.
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
        TestServer.waitFor { UiSteps.planRows(tab).size == 5 }
        assertEquals(listOf("Read", "2030-1-2 9:30", "已完成", "Run", "2030-1-2 9:30"), UiSteps.planRows(tab))
        // An equal count shows the old view's observer went away with its lifecycle. One left
        // behind would raise the count.
        assertEquals(observers, ReflectionHelpers.getField<Int>(tab.viewModel.planListLive, "mActiveCount"))
    }

    @Test fun emptyListShowsEmptyLayoutAndPullRefreshes() {
        val tab = MainTabs.open<TaskListFragment>(R.id.task)
        val empty = tab.requireView().findViewById<View>(R.id.emptyLayout)
        TestServer.waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.tasksList).visibility)

        add("Read")
        val refresh = tab.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // Setting isRefreshing does not call the listener, so the private mListener is read and
        // called directly, as a pull would do.
        refresh.isRefreshing = true // the user's pull: the layout spins and calls its listener
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        // Waits both for the list to show and for the spinner to stop after the reload.
        TestServer.waitFor { empty.visibility == View.GONE && !refresh.isRefreshing }
        assertEquals(listOf("Read", "2030-1-2 9:30"), UiSteps.planRows(tab))
    }
}
