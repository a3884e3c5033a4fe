/*
 * Renders selectable day chips for timed focus. Checked days show white text on a green card, and
 * unchecked days show black text on a white card.
 */
package com.pelnemex.mom.ui.focus

import androidx.cardview.widget.CardView
import com.garvefen.base.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.data.response.TimingFocusDayResponse

class TimingFocusDayAdapter :
    BaseQuickAdapter<TimingFocusDayResponse, BaseViewHolder>(R.layout.item_timing_focus_day_layout) {
    override fun convert(holder: BaseViewHolder, item: TimingFocusDayResponse) {
        holder.setText(R.id.text, item.name)

        // Text and card color are set together in both branches, so a recycled chip cannot mix one
        // day's text color with another day's background.
        if (item.check) {
            holder.setTextColor(R.id.text, context.getColor(R.color.white))
            holder.getView<CardView>(R.id.root).setCardBackgroundColor(context.getColor(R.color.green_24D197))
        } else {
            holder.setTextColor(R.id.text, context.getColor(R.color.black))
            holder.getView<CardView>(R.id.root).setCardBackgroundColor(context.getColor(R.color.white))

        }
    }


}
