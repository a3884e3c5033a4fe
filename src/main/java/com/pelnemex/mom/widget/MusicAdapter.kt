/*
 * Binds each MusicResponse to an item_music row. The cover loads from imageUrl, or from the app
 * icon drawable when the URL is null or empty. The name is then set and the playing indicator
 * shown or hidden. Both visibility branches are set explicitly because recycled rows keep their
 * previous state.
 */
package com.pelnemex.mom.widget

import android.widget.ImageView
import com.garvefen.base.ext.loadImageUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.MusicResponse

class MusicAdapter : BaseQuickAdapter<MusicResponse, BaseViewHolder>(R.layout.item_music) {

    override fun convert(holder: BaseViewHolder, item: MusicResponse) {
        if (item.imageUrl.isNullOrEmpty()) {
            loadImageUrl(holder.getView<ImageView>(R.id.iv_music), R.drawable.icon_app, 4)
        } else {
            loadImageUrl(
                holder.getView<ImageView>(R.id.iv_music),
                item.imageUrl, 4, context = context.applicationContext
            )
        }
        holder.setText(R.id.tv_name, item.name)
        if (item.playing) {
            holder.setVisible(R.id.iv_playing, true)
        } else {
            holder.setVisible(R.id.iv_playing, false)
        }
    }
}
