/*
 * Renders ReduceBean rows with one of five layouts, chosen by itemType 0–4, and reports taps on
 * R.id.button as child clicks.
 */
package com.pelnemex.mom.ui.main.home

import android.widget.ImageView
import com.garvefen.base.ext.loadImageUrl
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.ReduceBean

/**
 * The adapter starts with no data; rows are supplied later.
 */
class ReduceMultiAdapter : BaseMultiItemQuickAdapter<ReduceBean, BaseViewHolder>(null){

    init {
        addItemType(0, R.layout.content_item_multi_reduce0)
        addItemType(1, R.layout.content_item_multi_reduce1)
        addItemType(2, R.layout.content_item_multi_reduce2)
        addItemType(3, R.layout.content_item_multi_reduce3)
        addItemType(4, R.layout.content_item_multi_reduce4)

        addChildClickViewIds(R.id.button)
    }

    override fun convert(holder: BaseViewHolder, item: ReduceBean) {
        when(item.itemType){
            0 -> {
                holder.getView<ImageView>(R.id.ivImg).loadImageUrl(item.img)
                // Kotlin templates print a null value as "null", so every field interpolated here
                // shows that text when it is absent.
                holder.setText(R.id.button, "${item.button}${item.add}")
                holder.setText(R.id.content, "${item.content}")
                holder.setText(R.id.minus, "${item.minus}")
                holder.setText(R.id.subtitle, "${item.subtitle}")
            }
            1 -> {
                holder.setText(R.id.content, item.content)
            }
            2 -> {
                // Shows the count followed by a fixed suffix, for example 3 becomes "3项".
                holder.setText(R.id.time, "${item.count}项")
                holder.setText(R.id.content, item.content)
            }
            3 -> {
                holder.setText(R.id.time, "${item.add}")
                holder.setText(R.id.content, "${item.content}")
            }
            else -> {
                holder.setText(R.id.content, item.content)
            }
        }
    }
}
