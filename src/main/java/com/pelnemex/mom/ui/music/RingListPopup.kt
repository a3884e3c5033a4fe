/*
 * Shows a centered popup where the user previews ring tones and confirms one. setList adds a
 * "none" row at the front before the entries arrive. A tap plays or pauses and remembers the row,
 * and the confirm button passes the remembered row to the listener built with
 * setSelectionListener. The player is stopped and released when the popup is dismissed.
 */
package com.pelnemex.mom.ui.music

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvefen.base.R
import com.lxj.xpopup.core.CenterPopupView
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.pelnemex.mom.data.response.MusicResponse

class RingListPopup(context: Context) : CenterPopupView(context) {

    private val adapter = RingAdapter()

    var recyclerView: RecyclerView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_ring_list
    }

    /**
     * Limits the popup to 85% of the window height; for example, a 2000px window gives a maximum
     * of 1700.
     */
    override fun getMaxHeight(): Int {
        return (com.lxj.xpopup.util.XPopupUtils.getWindowHeight(context) * .85f).toInt()
    }

    private var selectedMusic: MusicResponse? = null

    private lateinit var mListener: SelectionListener

    /**
     * This must be called before the user confirms a selection, because mListener is lateinit and
     * the confirm handler reads it.
     */
    fun setSelectionListener(listenerBuilder: SelectionListener.() -> Unit) {
        mListener = SelectionListener().apply { listenerBuilder(this) }
    }

    inner class SelectionListener {
        var action: ((MusicResponse) -> Unit)? = null
            private set

        fun onSelected(action: (MusicResponse) -> Unit) {
            this.action = action
        }
    }

    private fun setupList() {
        recyclerView?.apply {
            adapter = this@RingListPopup.adapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        // Unlike the music screen, the tapped row is always marked, including the "none" row at
        // position 0, so that row can be confirmed as a choice.
        adapter.setOnItemClickListener { adapter, view, position ->
            var data  = this@RingListPopup.adapter.data[position]
            this@RingListPopup.adapter.data.forEach { it.playing = false }
            data.playing = true
            if (position > 0) {
                val songInfo = SongInfo()
                songInfo.songId = data.playUrl
                songInfo.songUrl = data.playUrl
                StarrySky.with().playMusicByInfo(songInfo)
            } else {
                StarrySky.with().pauseMusic()
            }
            this@RingListPopup.adapter.notifyDataSetChanged()
            selectedMusic = data
        }
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        setupList()
        // Confirm does nothing until a row has been tapped; after a tap, it delivers that row and
        // closes the popup.
        findViewById<View>(R.id.sure).setOnClickListener {
            selectedMusic?.let {
                mListener.action?.invoke(it)
                dismiss()
            }
        }
    }

    /**
     * Stopping and releasing the player here ends any preview, however the popup was closed.
     */
    override fun onDismiss() {
        StarrySky.with().stopMusic()
        StarrySky.with().release()
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * A null list leaves the adapter unchanged; otherwise the "none" row with its playing flag
     * cleared is added first, so the click handler's position 0 check refers to it.
     */
    fun setList(list: List<MusicResponse>?) {
        if (list != null) {
            val rows = ArrayList<MusicResponse>()
            rows.add(0, MusicResponse("无", "", "", false))
            rows.addAll(list)
            adapter.setList(rows)
        }
    }

}
