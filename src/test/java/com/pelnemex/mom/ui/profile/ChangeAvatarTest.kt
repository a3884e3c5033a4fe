/*
 * Grants storage and camera permissions and opens the edit screen from the Profile card. It waits
 * for the upload token, then answers the photo picker with a red 64×64 PNG. Both the edit screen's
 * avatar and the card's must draw red at their centres. The test then downloads the stored avatar
 * URL and requires the same bytes as the file. A second test leaves the permissions out and
 * expects a permission request with no picker started.
 */
package com.pelnemex.mom.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.main.profile.ProfileTab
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

/** The avatar row picks a photo, uploads it with the api/qnToken token and shows it there and on the Profile card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeAvatarTest : SignedIn() {
    /**
     * A getter, so the application is fetched again on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The colour at the middle of [view] as drawn. */
    private fun middle(view: ImageView): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    @Test fun pickedPhotoIsUploadedAndShown() {
        // Both permissions are granted first; the second test shows that without them the picker
        // never opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val card = ProfileTab.open().requireView()
        card.findViewById<View>(R.id.profileLayout).performClick()
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java, FSteps.started(ProfileEditActivity::class.java)).setup().get()
        // The upload needs the token from the server, so the photo is picked only once it has
        // arrived.
        TestServer.waitFor { ViewModelProvider(edit)[ProfileViewModel::class.java].tokenData.value != null }
        edit.findViewById<View>(R.id.photoLayout).performClick()
        // The photo row starts the picker for a result; the intent is taken so the result can be
        // answered against it.
        val picker = shadowOf(edit).nextStartedActivityForResult
        assertEquals(BGAPhotoPickerActivity::class.java.name, picker.intent.component?.className)

        // Writes a solid red 64×64 PNG to the cache so there is a real file to upload.
        val photo = File(app.cacheDir, "me.png")
        val red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        photo.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker's result lists the chosen paths under EXTRA_SELECTED_PHOTOS.
        val picked = Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", arrayListOf(photo.path))
        // Delivers RESULT_OK to the edit screen as the answer to the picker's own intent, so it
        // matches that request.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // Upload and image loading take longer, so each wait is given 10 seconds.
        TestServer.waitFor(10_000) { middle(edit.findViewById(R.id.ivAvatar)) == Color.RED }
        TestServer.waitFor(10_000) { middle(card.findViewById(R.id.ivAvatar)) == Color.RED }
        FSteps.shot(edit, "job07-change-avatar")

        // Fetches the avatar URL saved in preferences; matching bytes show the file was stored as
        // it was sent.
        val stored = OkHttpClient().newCall(Request.Builder().url(preferences.avatar!!).build()).execute()
        assertArrayEquals(photo.readBytes(), stored.body!!.bytes())
    }

    @Test fun withoutPermissionsAsksForThemAndOpensNoPicker() {
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        edit.findViewById<View>(R.id.photoLayout).performClick()
        // Drains every started-for-result intent; the sequence ends when the queue returns null.
        val started = generateSequence { shadowOf(edit).nextStartedActivityForResult }.map { it.intent.component?.className }
        assertFalse(BGAPhotoPickerActivity::class.java.name in started.toList())
        val asked = shadowOf(edit).lastRequestedPermission
        // Both permissions must be asked for, in this order.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), asked.requestedPermissions.toList())
    }
}
