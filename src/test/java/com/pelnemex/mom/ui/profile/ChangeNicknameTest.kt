package com.pelnemex.mom.ui.profile

import android.widget.EditText
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.MomServer

/** Job 6: Back on the edit screen saves a changed nickname through api/setNickname; an empty one is refused. */
@RunWith(RobolectricTestRunner::class)
class ChangeNicknameTest {
    private lateinit var server: MomServer

    @Before fun setUp() { server = TestServer.start() }
    @After fun tearDown() { server.stop() }

    private fun serverNickname(): String {
        val request = Request.Builder().url(server.baseUrl() + "api/userInfo").header("token", preferences.token!!)
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        val reply = OkHttpClient().newCall(request).execute().body!!.string()
        return com.google.gson.JsonParser.parseString(reply).asJsonObject["data"].asJsonObject["nickname"].asString
    }

    @Test fun backSavesNewNickname() {
        TestServer.signIn(server)
        preferences.nickname = "旧名字"
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val field = edit.findViewById<EditText>(R.id.etNickname)
        assertEquals("旧名字", field.text.toString())

        field.setText("新名字")
        edit.onBackPressed()
        TestServer.waitFor { edit.isFinishing }

        assertEquals("新名字", preferences.nickname)
        assertEquals("新名字", serverNickname())
    }

    @Test fun emptyNicknameIsRefusedAndNotSent() {
        TestServer.signIn(server)
        val before = serverNickname()
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        edit.findViewById<EditText>(R.id.etNickname).setText("")
        edit.onBackPressed()
        Thread.sleep(300)
        TestServer.waitFor { ShadowToast.getLatestToast() != null }

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertEquals(before, serverNickname())
        assertTrue(preferences.nickname.isNullOrEmpty())
    }
}
