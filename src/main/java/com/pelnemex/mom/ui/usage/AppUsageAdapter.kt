/*
 * Binds each ApplicationData to an item_usage row: name with package, usage percentage, foreground
 * time, icon, and a progress bar filled to that percentage.
 */
package com.pelnemex.mom.ui.usage

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.ApplicationData
import com.pelnemex.mom.ext.formatDuration

class AppUsageAdapter : BaseQuickAdapter<ApplicationData, BaseViewHolder>(R.layout.item_usage) {
    override fun convert(holder: BaseViewHolder, item: ApplicationData) {
        // timeInForeground is divided by 1000 before formatting, so 90000 becomes 90. The
        // percentage is used as the progress value unchanged.
        holder.setText(R.id.tvAppName, "${item.appName} ${item.packageName}")
            .setText(R.id.tvPercentage, "（${item.usagePercentage}%）")
            .setText(R.id.tvDurationProgressBar, formatDuration(item.timeInForeground / 1000))
            .setImageDrawable(R.id.ivAppIcon, item.appIcon)
            .getView<ProgressBar>(R.id.progressBar).progress = item.usagePercentage
    }
}
