// Stand-in for StarrySky 2.6.x com.lzx.starrysky.control.PlayerControl (the members this app
// calls). One song at a time, played by android.media.MediaPlayer; every state change is posted to
// playbackState().
package com.lzx.starrysky.control

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage

class PlayerControl internal constructor(private val context: Context) {

    private val playbackState = MutableLiveData<PlaybackStage>()
    private var player: MediaPlayer? = null
    private var current: SongInfo? = null
    private var repeatMode = RepeatMode.REPEAT_MODE_NONE
    private var isLoop = false

    fun playMusicByInfo(info: SongInfo?) {
        if (info == null) return
        val last = current
        releasePlayer()
        current = info
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.isLooping = repeatMode == RepeatMode.REPEAT_MODE_ONE && isLoop
        mediaPlayer.setOnPreparedListener {
            if (player === it) {
                it.start()
                post(PlaybackStage.PLAYING)
            }
        }
        mediaPlayer.setOnCompletionListener {
            if (player === it && !it.isLooping) post(PlaybackStage.IDEA, isStop = false)
        }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            if (player === mp) post(PlaybackStage.ERROR, errorMsg = "MediaPlayer error $what/$extra")
            true
        }
        if (last != null && last.songId != info.songId) post(PlaybackStage.SWITCH, lastSongInfo = last)
        try {
            mediaPlayer.setDataSource(context, Uri.parse(info.songUrl))
            post(PlaybackStage.BUFFERING)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            post(PlaybackStage.ERROR, errorMsg = e.message)
        }
    }

    fun pauseMusic() {
        val mediaPlayer = player ?: return
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            post(PlaybackStage.PAUSE)
        }
    }

    fun stopMusic() {
        if (player == null) return
        releasePlayer()
        post(PlaybackStage.IDEA, isStop = true)
    }

    /**
     * Only REPEAT_MODE_ONE changes playback in this stub, which holds a single song and no
     * playlist; in StarrySky the other modes decide which song of the playlist plays next.
     */
    fun setRepeatMode(repeatMode: Int, isLoop: Boolean) {
        // REPEAT_MODE_ONE plays the one song; isLoop says whether it starts again at its end.
        this.repeatMode = repeatMode
        this.isLoop = isLoop
        player?.isLooping = repeatMode == RepeatMode.REPEAT_MODE_ONE && isLoop
    }

    fun playbackState(): MutableLiveData<PlaybackStage> = playbackState

    fun release() {
        releasePlayer()
    }

    private fun releasePlayer() {
        player?.let {
            player = null
            try {
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
    }

    private fun post(stage: String, isStop: Boolean = false, errorMsg: String? = null, lastSongInfo: SongInfo? = null) {
        val state = PlaybackStage().also {
            it.stage = stage
            it.songInfo = current
            it.isStop = isStop
            it.errorMsg = errorMsg
            it.lastSongInfo = lastSongInfo
        }
        if (Looper.myLooper() == Looper.getMainLooper()) playbackState.value = state else playbackState.postValue(state)
    }
}
