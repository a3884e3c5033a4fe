// Stand-in for StarrySky 2.6.x com.lzx.starrysky.control.RepeatMode: the repeat mode values.
package com.lzx.starrysky.control

class RepeatMode {
    companion object {
        const val REPEAT_MODE_NONE = 100
        const val REPEAT_MODE_ONE = 200
        const val REPEAT_MODE_SHUFFLE = 300
        const val REPEAT_MODE_REVERSE = 400
    }
}
