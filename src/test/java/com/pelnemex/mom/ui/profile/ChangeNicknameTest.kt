/*
 * Drives the profile edit screen end to end: the nickname stored in preferences must fill the
 * field, and an edited value must be saved when Back is pressed. After the save, both the local
 * preference and the server's userInfo reply must hold the new name.
 */
package com.pelnemex.mom.ui.profile

import android.widget.EditText
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import server.MomServer

/** Back on the edit screen saves a changed nickname through api/setNickname. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeNicknameTest : SignedIn() {
    @Test fun backSavesNewNickname() {
        preferences.nickname = "旧名字"
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val field = edit.findViewById<EditText>(R.id.etNickname)
        // The field is checked before editing so that the later assertions prove a change rather
        // than an untouched value.
        assertEquals("旧名字", field.text.toString())

        field.setText("新名字")
        FSteps.shot(edit, "job06-change-nickname")
        edit.onBackPressed()
        // The nickname checks below run only once the screen is finishing, because that is the
        // sign that the save on Back has completed.
        TestServer.waitFor { edit.isFinishing }

        assertEquals("新名字", preferences.nickname)
        assertEquals("新名字", serverNickname(server))
    }
}

/**
 * Posts userInfo to the test server and returns the nickname the server holds. NicknameRulesTest
 * in the same package also uses it.
 */
fun serverNickname(server: MomServer): String = TestServer.post(server, "userInfo")["nickname"].asString
