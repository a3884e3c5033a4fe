/*
 * Lists background music choices behind a silent first entry and plays the one the user taps.
 * setData puts the silent entry in front of the given songs. A tap clears every playing flag, then
 * either marks and plays the chosen song or pauses for the silent entry, and redraws the list. It
 * also saves the choice's URL and name to preferences, where the home window reads the URL back
 * when it starts music.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lzx.starrysky.SongInfo
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.MusicResponse
import com.pelnemex.mom.ext.preferences

class MusicWindowView constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    private val adapter: MusicAdapter = MusicAdapter()

    init {
        // layout of the music floating window
        inflate(context, R.layout.layout_music_window, this)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                // All flags are reset before one is set, so at most one entry is marked playing.
                val data = this@MusicWindowView.adapter.data[position]
                this@MusicWindowView.adapter.data.forEach {
                    it.playing = false
                }
                // Position 0 is the silent entry added by setData. It calls pauseMusic() instead of playing
                // and is never marked playing.
                if (position > 0) {
                    data.playing = true
                    val info = SongInfo()
                    // The play URL serves as both the song id and the song URL.
                    info.songId = data.playUrl
                    info.songUrl = data.playUrl
                    com.lzx.starrysky.StarrySky.with().playMusicByInfo(info)
                } else {
                    com.lzx.starrysky.StarrySky.with().pauseMusic()
                }
                this@MusicWindowView.adapter.notifyDataSetChanged()
                // This is saved for the silent entry too, storing its empty URL.
                preferences.backgroundMusicUrl = data.playUrl
                preferences.backgroundMusicName = data.name
            }

        })
    }

    /**
     * Each call replaces the whole list, which keeps the silent entry at position 0, the position
     * the click handler checks for.
     */
    fun setData(data: List<MusicResponse>) {
        val list: ArrayList<MusicResponse> = arrayListOf()
        list.add(0, MusicResponse("静音","",""))
        list.addAll(data)
        adapter.setList(list)
    }
}
