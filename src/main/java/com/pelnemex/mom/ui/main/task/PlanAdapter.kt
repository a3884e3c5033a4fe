/*
 * Binds plan items to one of two row layouts chosen by each item's type, and registers the check
 * box so taps on it reach child-click listeners rather than the row click. For items of the normal
 * type, rows show the title and the day and time joined by a space, and the check box and opacity
 * follow the done flag.
 */
package com.pelnemex.mom.ui.main.task

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.PlanResponse

/**
 * Multi-type adapter for [PlanResponse] items.
 */
class PlanAdapter : BaseMultiItemQuickAdapter<PlanResponse, BaseViewHolder>() {

    init {
        addChildClickViewIds(R.id.checkBox)
        addItemType(PlanResponse.NORMAL_TYPE, R.layout.item_today_plan)
        addItemType(PlanResponse.COMPLETE_TYPE, R.layout.item_normal_plan)
    }

    override fun convert(holder: BaseViewHolder, item: PlanResponse) {
        when (item.itemType) {
            PlanResponse.NORMAL_TYPE -> {
                holder.setText(
                    R.id.planContent,
                    item.title
                )
                holder.setText(
                    R.id.planTime,
                    item.day + " " + item.time
                )
                // A done flag of exactly 1 dims the whole row to 30% opacity; any other value
                // restores full opacity. Both branches set alpha, so a reused holder never keeps
                // the previous item's dimming.
                if (item.isDone == 1) {
                    holder.setImageResource(R.id.checkBox, R.drawable.amount_ic_checkbox_unable)
                    holder.itemView.alpha = 0.3f
                } else {
                    holder.setImageResource(R.id.checkBox, R.drawable.amount_ic_checkbox_check)
                    holder.itemView.alpha = 1f
                }

            }
        }
    }
}
