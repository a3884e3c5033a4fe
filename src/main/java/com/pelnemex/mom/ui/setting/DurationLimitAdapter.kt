/*
 * Binds each DurationLimitRequest to a CustomPermissionView row, with the name as the title and
 * the daily duration in hours and minutes as the description; the adapter also mixes in
 * DraggableModule for drag support.
 */
package com.pelnemex.mom.ui.setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.ext.formatHoursMinutes
import com.pelnemex.mom.widget.CustomPermissionView

class DurationLimitAdapter : BaseQuickAdapter<DurationLimitRequest, BaseViewHolder>(R.layout.item_duration_limit), DraggableModule {

    override fun convert(holder: BaseViewHolder, item: DurationLimitRequest) {
        val itemView = holder.getView<CustomPermissionView>(R.id.itemView)
        itemView.setTitle(item.name)
        // If formatting yields null, the row gets an empty description instead of the text "null".
        val time = item.dailyDuration.formatHoursMinutes() ?: ""
        itemView.setDesc("${time}")
    }
}
