/*
 * Shows plan entries in two row types chosen by itemType. Type 0 uses item_plan, with the title,
 * day and time joined by a space, and a status icon. Type 1 uses empty_progress and gets no
 * binding. Done items (isDone == 1) get one icon at 60% opacity; any other value restores full
 * opacity, which recycled rows need. Taps on iv_status reach the library's child-click callback.
 */
package com.pelnemex.mom.widget

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.PlanResponse

class PlanAdapter : BaseMultiItemQuickAdapter<PlanResponse, BaseViewHolder>() {

    init {
        addChildClickViewIds(R.id.iv_status)
        addItemType(0, R.layout.item_plan)
        addItemType(1, R.layout.empty_progress)
    }

    override fun convert(holder: BaseViewHolder, item: PlanResponse) {
        if (item.itemType == 0) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_time, "${item.day} ${item.time}")
            if (item.isDone == 1) {
                holder.setImageResource(R.id.iv_status, R.drawable.icon_weibiao)
                holder.itemView.alpha = 0.6f
            } else {
                holder.setImageResource(R.id.iv_status, R.drawable.icon_weiwancheng)
                holder.itemView.alpha = 1f
            }
        }
    }
}
