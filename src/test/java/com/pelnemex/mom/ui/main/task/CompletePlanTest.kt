/*
 * Adds one plan on the server, opens the task tab and taps the plan row's check box. The test
 * checks the row order and the server's isDone flag, then taps again to undo. Once the plan is
 * done, the done-section header takes row 0 and the plan moves to row 1, drawn at alpha 0.3, which
 * is why the second tap and the alpha check use row 1.
 */
package com.pelnemex.mom.ui.main.task

import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.R
import com.pelnemex.mom.ui.MainTabs
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** A row's check box marks the plan done, and again undone, through api/editPlan. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompletePlanTest : SignedIn() {
    /**
     * isDone of the first stored plan, 1 for done and 0 for open. This only names the right plan
     * while there is a single plan.
     */
    private fun isDone() = TestServer.post(server, "userPlan")["list"].asJsonArray[0].asJsonObject["isDone"].asInt

    @Test fun checkBoxMarksDoneAndUndone() {
        TestServer.post(server, "addPlan", """{"title":"Read","time":"9:30","day":"2030-1-2"}""")
        val tab = MainTabs.open<TaskListFragment>(R.id.task)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.tasksList)
        TestServer.waitFor { UiSteps.planRows(tab).firstOrNull() == "Read" }

        FSteps.tapRow(list, 0, R.id.checkBox)
        // The first row text becomes the done-section header once the only plan has moved under
        // it.
        TestServer.waitFor { UiSteps.planRows(tab).firstOrNull() == "已完成" }
        assertEquals(1, isDone())
        FSteps.shot(tab.requireActivity(), "job43-complete-plan")
        // Row 1 is the done plan, because row 0 now holds the header.
        assertEquals(0.3f, list.findViewHolderForAdapterPosition(1)!!.itemView.alpha)

        FSteps.tapRow(list, 1, R.id.checkBox)
        TestServer.waitFor { UiSteps.planRows(tab).firstOrNull() == "Read" }
        assertEquals(0, isDone())
    }
}
