package com.pelnemex.mom.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.main.profile.ProfileViewModel
import okhttp3.OkHttpClient
import okhttp3.Request
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 7: the avatar row picks a photo, uploads it with the api/qnToken token and keeps the new image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeAvatarTest : SignedIn() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openEdit(): ProfileEditActivity {
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(edit)[ProfileViewModel::class.java]
        TestServer.waitFor { viewModel.tokenData.value != null }
        return edit
    }

    @Test fun pickedPhotoIsUploadedAndKept() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val edit = openEdit()
        edit.findViewById<android.view.View>(R.id.photoLayout).performClick()
        val picker = shadowOf(edit).nextStartedActivityForResult
        assertEquals(BGAPhotoPickerActivity::class.java.name, picker.intent.component?.className)

        val photo = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val picked = Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", arrayListOf(photo.path))
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        TestServer.waitFor { preferences.avatar!!.startsWith("http://cdn.example/") }
        FSteps.shot(edit, "job07-change-avatar")

        val key = preferences.avatar!!.removePrefix("http://cdn.example/")
        val stored = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "static/" + key).build()).execute()
        assertArrayEquals(photo.readBytes(), stored.body!!.bytes())
    }

    @Test fun withoutPermissionsAsksForThemAndOpensNoPicker() {
        val edit = openEdit()
        edit.findViewById<android.view.View>(R.id.photoLayout).performClick()
        val started = generateSequence { shadowOf(edit).nextStartedActivityForResult }.map { it.intent.component?.className }
        assertFalse(BGAPhotoPickerActivity::class.java.name in started.toList())
        val asked = shadowOf(edit).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), asked.requestedPermissions.toList())
    }
}
