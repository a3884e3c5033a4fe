/*
 * Draggable multi-type adapter for focus items. Each item's itemType picks one of the layouts
 * registered in init. convert fills the focus time, and for type 2 also the cycle count. Checked
 * items show their text in green and unchecked items in black.
 */
package com.pelnemex.mom.ui.focus

import com.garvefen.base.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.data.request.FocusItemBean

/**
 * Passing null starts the adapter with no data; rows arrive later through the adapter's
 * data-setting calls.
 */
class FocusItemAdapter : BaseMultiItemQuickAdapter<FocusItemBean, BaseViewHolder>(null),
    com.chad.library.adapter.base.module.DraggableModule {

    init {
        // Type keys must match FocusItemBean.itemType values; types 1 and 3 register the same
        // layout resource.
        addItemType(1, R.layout.item_focus_setting_layout)
        addItemType(2, R.layout.item_focus_timing_setting_layout)
        addItemType(3, R.layout.item_focus_setting_layout)
        addItemType(4, R.layout.item_focus_timing_set_layout)
    }

    /**
     * Each branch sets colors for both states, because holders are reused and would otherwise keep
     * the last item's highlight.
     */
    override fun convert(holder: BaseViewHolder, item: FocusItemBean) {
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.focusTime, item.focusTime.toString())
                if (item.check) {
                    holder.setTextColor(R.id.focusTime, context.getColor(R.color.green_24D197))
                    holder.setTextColor(R.id.unit, context.getColor(R.color.green_24D197))
                } else {
                    holder.setTextColor(R.id.focusTime, context.getColor(R.color.black))
                    holder.setTextColor(R.id.unit, context.getColor(R.color.black))
                }
            }

            // Type 2 adds focusCycle, which is highlighted together with focusTime and unit, so
            // all three change color as one.
            2 -> {
                holder.setText(R.id.focusTime, item.focusTime.toString())
                holder.setText(R.id.focusCycle, item.focusCycle.toString())
                if (item.check) {
                    holder.setTextColor(R.id.focusTime, context.getColor(R.color.green_24D197))
                    holder.setTextColor(R.id.focusCycle, context.getColor(R.color.green_24D197))
                    holder.setTextColor(R.id.unit, context.getColor(R.color.green_24D197))
                } else {
                    holder.setTextColor(R.id.focusTime, context.getColor(R.color.black))
                    holder.setTextColor(R.id.focusCycle, context.getColor(R.color.black))
                    holder.setTextColor(R.id.unit, context.getColor(R.color.black))
                }
            }
        }
    }
}
