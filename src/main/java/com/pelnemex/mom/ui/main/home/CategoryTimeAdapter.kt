/*
 * Binds CategoryTimeBean rows into a list item: category name, time text, icon and a progress bar
 * filled to item.percent. The bar's colour is picked from a fixed palette indexed by
 * item.getTintLevel(), which covers levels 0 to 5.
 */
package com.pelnemex.mom.ui.main.home

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.ProgressBar
import com.garvefen.base.ext.loadImageUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.CategoryTimeBean

class CategoryTimeAdapter : BaseQuickAdapter<CategoryTimeBean, BaseViewHolder>(R.layout.content_item_category_time) {
    companion object{
        /**
         * Each colour is an ARGB value with alpha FF. The literal does not fit in an Int, so
         * toInt() reinterprets its bits as a negative Int colour.
         */
        private const val progressTintLevel0  = 0xFFAF72FF.toInt()
        private const val progressTintLevel1 = 0xFFFF9399.toInt()
        private const val progressTintLevel2 = 0xFF73A4FF.toInt()
        private const val progressTintLevel3 = 0xFFFFB55E.toInt()
        private const val progressTintLevel4 = 0xFFFFB55E.toInt()
        private const val progressTintLevel5 = 0xFF91EDA0.toInt()

    }
    override fun convert(holder: BaseViewHolder, item: CategoryTimeBean) {
        holder.setText(R.id.tvName, item.categoryName)
        holder.setText(R.id.tvTime, item.timeText)
        holder.getView<ImageView>(R.id.icon).loadImageUrl(item.icon)
        holder.getView<ProgressBar>(R.id.progress).apply {
            progress = item.percent
        }
        // Only levels 0–5 set a tint; levels 3 and 4 use the same value. For any other level the
        // tint is left unchanged, so a recycled view keeps the colour of the row it showed before.
        when(item.getTintLevel()){
            0 -> holder.getView<ProgressBar>(R.id.progress).progressTintList = ColorStateList.valueOf(progressTintLevel0)
            1 -> holder.getView<ProgressBar>(R.id.progress).progressTintList = ColorStateList.valueOf(progressTintLevel1)
            2 -> holder.getView<ProgressBar>(R.id.progress).progressTintList = ColorStateList.valueOf(progressTintLevel2)
            3 -> holder.getView<ProgressBar>(R.id.progress).progressTintList = ColorStateList.valueOf(progressTintLevel3)
            4 -> holder.getView<ProgressBar>(R.id.progress).progressTintList = ColorStateList.valueOf(progressTintLevel4)
            5 -> holder.getView<ProgressBar>(R.id.progress).progressTintList = ColorStateList.valueOf(progressTintLevel5)
        }
    }
}
