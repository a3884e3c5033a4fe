/*
 * Lets the user pick background music from a list loaded through the view model, with a mute entry
 * added at position 0. When the list arrives from the observed LiveData, it is shown in the
 * adapter. Tapping a row previews the track through StarrySky or pauses playback, marks only that
 * row as playing, and saves its URL and name to preferences. Playback stops when the activity is
 * destroyed.
 */
package com.pelnemex.mom.ui.music

import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.simplemobiletools.commons.extensions.toast
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.MusicResponse
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.amount.MusicAdapter
import kotlinx.android.synthetic.main.activity_music.*

@Route(path = "/focus/music")
class MusicActivity : MusicActivityBase() {

    val viewModel: MainViewModel by viewModels()

    private val musicAdapter = MusicAdapter()

    private fun initView() {
        recyclerView.apply {
            adapter = musicAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        // Each tap first clears the playing flag on every row, so at most one row is marked as
        // playing after the redraw.
        musicAdapter.setOnItemClickListener { adapter, view, position ->
            var data = musicAdapter.data[position]
            musicAdapter.data.forEach { it.playing = false }
            // Position 0 is the mute entry added in music(), so it pauses playback and stays
            // unmarked; any other row plays its playUrl, which also serves as the song id.
            if (position > 0) {
                data.playing = true
                val songInfo = SongInfo()
                songInfo.songId = data.playUrl
                songInfo.songUrl = data.playUrl
                StarrySky.with().playMusicByInfo(songInfo)
            } else {
                StarrySky.with().pauseMusic()
            }
            musicAdapter.notifyDataSetChanged()
            // The chosen entry is saved even when it is the mute row, in which case the stored URL
            // is the mute entry's empty value.
            preferences.backgroundMusicUrl = data.playUrl
            preferences.backgroundMusicName = data.name
            toast("设置成功")
        }
    }

    private fun initObserver() {
        observe(viewModel.musicListLive) { music(it.toMutableList()) }

    }

    private fun initData() {
        viewModel.music()
    }

    // Puts the "mute" entry at the top of the received list before showing it
    private fun music(music: MutableList<MusicResponse>) {
        music.add(0, MusicResponse("静音", "", ""))
        musicAdapter.setList(music)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music)
        // The observer is registered before initData asks for the list, so the response is
        // received by music().
        initObserver()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any preview still playing once the screen closes.
        StarrySky.with().stopMusic()
    }

}
