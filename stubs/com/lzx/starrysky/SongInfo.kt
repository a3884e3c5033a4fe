// Stand-in for StarrySky 2.6.x com.lzx.starrysky.SongInfo (the fields this app uses).
package com.lzx.starrysky

data class SongInfo(
    var songId: String = "",
    var songUrl: String = ""
)
