/*
 * Robolectric test of deleting a timed focus task from its edit screen. One type 3 task is saved
 * on the server, then opened from the Setting tab's list through its row. The toolbar's right-hand
 * text is the delete action. Cancelling the confirm popup keeps the task on the server. Confirming
 * finishes the screen and empties both the server's type 3 list and the list screen's rows.
 */
package com.pelnemex.mom.ui.focus

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.TestServer.list
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A timed task opened for editing is deleted after the confirm popup; a cancelled popup keeps it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeleteTimedFocusTaskTest : SignedIn() {
    @Test fun deleteAfterConfirm() {
        post(server, "saveFocus", """{"type":3,"focusName":"晨读","focusStart":480,"focusTime":30,"weekday":[1]}""")
        val main = FSteps.startMain()
        FSteps.settingTab(main)
        val listScreen = FSteps.open(main, R.id.timingFocusLayout, TimingFocusListActivity::class.java)
        val rows = listScreen.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { rows.adapter!!.itemCount == 1 }
        FSteps.tapRow(rows, 0)
        val edit = Robolectric.buildActivity(CreateFocusTaskActivity::class.java,
            FSteps.started(CreateFocusTaskActivity::class.java)).setup().get()
        val delete = edit.findViewById<TextView>(R.id.tvRight)
        // The right-hand toolbar text must read as delete here; the same activity uses it for
        // other things in other modes.
        assertEquals("删除", delete.text.toString())

        delete.performClick()
        FSteps.shot(edit, "job28-delete-timed-focus")
        // Cancel comes first, so the count of one proves the popup stands between the tap and the
        // delete.
        FSteps.popupButton(edit, false)
        assertEquals(1, list(server, "listFocus", """{"type":[3]}""").size)

        delete.performClick()
        FSteps.popupButton(edit, true)
        TestServer.waitFor { edit.isFinishing }
        // Deletion runs on the server, so the count is read after the screen has finished.
        assertEquals(0, list(server, "listFocus", """{"type":[3]}""").size)
        // The list screen is still alive behind the edit screen and must reload to no rows.
        TestServer.waitFor { rows.adapter!!.itemCount == 0 }
    }
}
