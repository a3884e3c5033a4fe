/*
 * Exercises the two ways a nickname is refused when leaving the edit screen with Back. An empty
 * field is stopped on the screen with a toast. A whitespace-only name is sent and refused by the
 * server with a different toast. In both cases the screen stays open and the preference keeps the
 * value seeded in setUp.
 */
package com.pelnemex.mom.ui.profile

import android.widget.EditText
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Nickname rules: an empty one is refused on the screen, a blank one by the server; neither is kept. */
@RunWith(RobolectricTestRunner::class)
class NicknameRulesTest : SignedIn() {
    @Before fun setUp() { preferences.nickname = "原名" }

    /**
     * Opens the editor, types the name and presses Back. It returns once any toast has appeared,
     * since both kinds of refusal are reported through a toast.
     */
    private fun backWith(name: String): ProfileEditActivity {
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        edit.findViewById<EditText>(R.id.etNickname).setText(name)
        edit.onBackPressed()
        TestServer.waitFor { ShadowToast.getLatestToast() != null }
        return edit
    }

    @Test fun emptyNicknameIsRefusedAndNotSent() {
        // The server's value is read first so that the last checks can show the empty name never
        // reached it.
        val before = serverNickname(server)
        val edit = backWith("")
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertEquals(before, serverNickname(server))
        assertEquals("原名", preferences.nickname)
    }

    @Test fun blankNicknameRefusedByServerKeepsScreen() {
        // Three spaces are non-empty text, so this case gets past the screen's check, and the
        // refusal message is the server's.
        val edit = backWith("   ")
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertEquals("原名", preferences.nickname)
    }
}
