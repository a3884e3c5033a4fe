/*
 * Installs a drag-end callback that picks the float icon's background from the spot where the drag
 * stopped.
 */
package com.pelnemex.mom

import android.widget.TextView
import com.lzf.easyfloat.interfaces.FloatCallbacks

object SmallFloatConfigurator {

    fun configureFloat(builder: FloatCallbacks.Builder) {
        builder.dragEnd {
            val ivIcon = it.findViewById<TextView>(R.id.ivIcon)
            val location = intArrayOf(0, 0)
            // The icon's x is read after the drag: x = 0 gives the left background, and any x over
            // 10 px gives the right one.
            ivIcon.getLocationOnScreen(location)
            // Background depends on which screen edge the float sits at
            ivIcon.setBackgroundResource(
                if (location[0] > 10) R.mipmap.float_bg_right else R.mipmap.float_bg_left
            )
        }
    }
}
