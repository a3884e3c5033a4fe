// Stand-in for StarrySky 2.6.x com.lzx.starrysky.manager.PlaybackStage: one playback state change.
// IDEA with isStop = false means the song played to its end; stopMusic gives IDEA with isStop = true.
package com.lzx.starrysky.manager

import com.lzx.starrysky.SongInfo

class PlaybackStage {
    companion object {
        const val IDEA = "IDEA"
        const val PLAYING = "PLAYING"
        const val SWITCH = "SWITCH"
        const val PAUSE = "PAUSE"
        const val BUFFERING = "BUFFERING"
        const val ERROR = "ERROR"
    }

    var lastSongInfo: SongInfo? = null
    var songInfo: SongInfo? = null
    var errorMsg: String? = null
    var stage: String = IDEA
    var isStop: Boolean = true
}
