/*
 * Binds each AppUsage to an item_app row showing its icon and name; the DraggableModule lets a
 * host turn on dragging, which WhiteListActivity does for its white list.
 */
package com.pelnemex.mom.ui.whitelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AppUsage

class AppUsageAdapter : BaseQuickAdapter<AppUsage, BaseViewHolder>(R.layout.item_app),
    DraggableModule {
    override fun convert(holder: BaseViewHolder, item: AppUsage) {
        holder.setImageDrawable(R.id.ivIcon, item.appIcon)
        holder.setText(R.id.tvAppName, item.appName)
    }
}
