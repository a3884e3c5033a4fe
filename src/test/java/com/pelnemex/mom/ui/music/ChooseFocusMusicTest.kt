/*
 * Opens the focus-setting hub, clicks the music row and builds the music screen from the recorded
 * intent. That screen lists five entries from the server, and tapping the third must start
 * playback, show a toast and save its URL. Destroying the music screen must return playback to
 * IDEA. Resuming the hub must then show the chosen name on its music row.
 */
package com.pelnemex.mom.ui.music

import androidx.recyclerview.widget.RecyclerView
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.amount.MusicAdapter
import com.pelnemex.mom.ui.setting.FocusSettingActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** Choose the focus music from the hub; a preview plays, the choice is saved and shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChooseFocusMusicTest : SignedIn() {
    @Test fun chooseMusic() {
        val hub = Robolectric.buildActivity(FocusSettingActivity::class.java).setup()
        hub.get().findViewById<android.view.View>(R.id.bgmLayout).performClick()
        // The hub's click only records an intent; the music screen is built from it.
        val music = Robolectric.buildActivity(MusicActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val list = music.get().findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { list.adapter!!.itemCount == 5 }
        val rows = (list.adapter as MusicAdapter).data
        // The first entry is always the fixed silent choice, ahead of the real tracks.
        assertEquals("静音", rows[0].name)
        // Registers a 60 000 ms, zero-delay media info for the chosen URL, so the shadow media
        // player has data for that source when playback prepares it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rows[2].playUrl), ShadowMediaPlayer.MediaInfo(60000, 0))

        FSteps.tapRow(list, 2)
        // Waits until StarrySky reports PLAYING for the tapped track.
        TestServer.waitFor { StarrySky.with().playbackState().value?.stage == PlaybackStage.PLAYING }
        assertTrue(rows[2].playing)
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals(rows[2].playUrl, preferences.backgroundMusicUrl)
        // Pause, stop and destroy walk the music screen through its teardown, which is expected to
        // stop playback.
        music.pause().stop().destroy()
        assertEquals(PlaybackStage.IDEA, StarrySky.with().playbackState().value?.stage)

        // A pause and resume runs the hub's resume path, after which its music row must show the
        // saved choice.
        hub.pause().resume()
        assertTrue(UiSteps.texts(hub.get().findViewById(R.id.bgmLayout)).contains(rows[2].name))
        FSteps.shot(hub.get(), "job47-focus-music")
    }
}
