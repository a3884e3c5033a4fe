/*
 * Robolectric test of the penalty amount screen. Its last row opens a popup with an amount field,
 * a description field and a confirm button. A confirm with an empty amount, and then one with an
 * amount but no description, both leave the server's userAmount list at three entries. Once a
 * description is filled in, confirm adds the entry and the list grows to five rows. Picking the
 * new amount of 7 stores it in preferences.unlockPenaltyAmount and finishes the screen.
 */
package com.pelnemex.mom.ui.amount

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** Pick a penalty amount, or add a custom one (an empty field is refused, nothing sent). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SetPenaltyAmountTest : SignedIn() {
    /**
     * Counts the amounts on the server by posting to userAmount and taking the size of the list
     * array in the reply.
     */
    private fun serverAmounts() = TestServer.post(server, "userAmount")["list"].asJsonArray.size()

    @Test fun addCustomThenPickAmount() {
        val screen = Robolectric.buildActivity(AmountActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { list.adapter!!.itemCount == 4 }

        FSteps.tapRow(list, 3)
        val popup = screen.window.decorView
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        popup.findViewById<EditText>(R.id.et_amount).setText("7")
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        TestServer.waitFor { true }
        // Neither confirm so far sent anything, so the server still holds its three amounts.
        assertEquals(3, serverAmounts())
        popup.findViewById<EditText>(R.id.et_desc).setText("coffee")
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        TestServer.waitFor { list.adapter!!.itemCount == 5 }
        FSteps.shot(screen, "job54-penalty-amount")

        // The row is found by amount, not by an assumed position, because the adapter's data sets
        // the order.
        val seven = (list.adapter as AmountAdapter).data.indexOfFirst { it.amount == 7 }
        FSteps.tapRow(list, seven)
        // Tapping an amount both saves it and closes the screen, so no separate confirm is needed.
        assertEquals(7, preferences.unlockPenaltyAmount)
        assertEquals(true, screen.isFinishing)
    }
}
