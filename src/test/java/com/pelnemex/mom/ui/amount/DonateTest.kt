/*
 * Robolectric test of the custom amount entry on the donation screen. It waits for the four-row
 * list and taps the last row to open the XPopup input, then confirms several amounts. A value with
 * a letter and an eleven-digit value are both refused with the same toast and start nothing. A
 * plain digit amount then starts WXPayEntryActivity. The application shadow records each started
 * activity, and the test reads and consumes those records.
 */
package com.pelnemex.mom.ui.amount

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.wxapi.WXPayEntryActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** Donate a custom amount (digits only) through WeChat Pay. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DonateTest : SignedIn() {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun customAmountMustBeDigits() {
        val screen = Robolectric.buildActivity(DonationActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills asynchronously, so the test waits for all four rows before it taps row 3.
        TestServer.waitFor { list.adapter!!.itemCount == 4 }
        FSteps.tapRow(list, 3)
        // The letter makes the first refusal; the next try keeps to digits, so the two cases are
        // checked apart.
        screen.window.decorView.findViewById<EditText>(com.lxj.xpopup.R.id.et_input).setText("6a")
        FSteps.popupButton(screen, true)
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast())
        FSteps.tapRow(list, 3)
        screen.window.decorView.findViewById<EditText>(com.lxj.xpopup.R.id.et_input).setText("12345678901")
        FSteps.popupButton(screen, true) // digits, but past the integer range
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast())
        TestServer.waitFor { true }
        // nextStartedActivity returns and removes the next recorded start, so null shows that
        // neither refused amount launched anything.
        assertNull(shadowOf(app).nextStartedActivity)

        FSteps.tapRow(list, 3)
        screen.window.decorView.findViewById<EditText>(com.lxj.xpopup.R.id.et_input).setText("12")
        FSteps.popupButton(screen, true)
        // peek leaves the intent in the queue, so the next line can still take it and check its
        // class.
        TestServer.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(WXPayEntryActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        FSteps.shot(screen, "job55-donate")
    }
}
