/*
 * Binds each AppUsage to an item_app_usage row by setting its icon and name. Implementing
 * DraggableModule opts the adapter into the library's drag support for reordering rows.
 */
package com.pelnemex.mom.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AppUsage

class AppUsageAdapter : BaseQuickAdapter<AppUsage, BaseViewHolder>(R.layout.item_app_usage), DraggableModule {

    override fun convert(holder: BaseViewHolder, item: AppUsage) {
        holder.setImageDrawable(R.id.iv_app, item.appIcon)
        holder.setText(R.id.tv_name, item.appName)
    }

}
