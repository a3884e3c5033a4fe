// Stand-in for StarrySky 2.6.x (com.lzx:StarrySkyX, not reachable here): the StarrySky entry
// object, with init(app).apply() and with(). Playback goes through android.media.MediaPlayer
// (see control.PlayerControl).
package com.lzx.starrysky

import android.app.Application
import com.lzx.starrysky.control.PlayerControl

object StarrySky {
    private var globalContext: Application? = null
    private var playerControl: PlayerControl? = null

    @JvmStatic
    fun init(application: Application): StarrySky {
        globalContext = application
        return this
    }

    fun apply() {
        val context = checkNotNull(globalContext) { "StarrySky.init(application) first" }
        if (playerControl == null) playerControl = PlayerControl(context)
    }

    @JvmStatic
    fun with(): PlayerControl = checkNotNull(playerControl) { "StarrySky.init(application).apply() first" }
}
