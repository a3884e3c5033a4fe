/*
 * Binds each MusicResponse to an item_amount row: its cover image, or a default drawable when
 * imageUrl is null or empty, its name, and a playing marker.
 */
package com.pelnemex.mom.ui.amount

import android.widget.ImageView
import com.garvefen.base.ext.loadImageUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.MusicResponse

class MusicAdapter : BaseQuickAdapter<MusicResponse, BaseViewHolder>(R.layout.item_amount) {
    override fun convert(holder: BaseViewHolder, item: MusicResponse) {
        if (item.imageUrl.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.iv).loadImageUrl(R.drawable.ic_default_image, 4)
        } else {
            holder.getView<ImageView>(R.id.iv).loadImageUrl(item.imageUrl, 4)
        }
        holder.setText(R.id.tvName, item.name)
        // Both branches set visibility, so a recycled holder never keeps the previous row's
        // marker.
        if (item.playing) holder.setVisible(R.id.ivIsPlaying, true)
        else holder.setVisible(R.id.ivIsPlaying, false)
    }
}
