/*
 * Shows each music entry's name, with a green-stroked background when its playing flag is set and
 * a gray one otherwise, so the row highlighted always follows the flag the click handler sets.
 */
package com.pelnemex.mom.ui.music

import com.garvefen.base.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.data.response.MusicResponse

class RingAdapter : BaseQuickAdapter<MusicResponse, BaseViewHolder>(R.layout.item_ring) {
    override fun convert(holder: BaseViewHolder, item: MusicResponse) {
        holder.setText(R.id.name, item.name)
        if (item.playing) {
            holder.setBackgroundResource(R.id.name, R.drawable.shape_stroke_radius_2_green_bg)
        } else {
            holder.setBackgroundResource(R.id.name, R.drawable.shape_stroke_radius_2_gray_bg)
        }
    }
}
