/*
 * Shows amount items in a recycler list and registers one row layout per item type in init.
 * convert fills in the amount and description only for normal-type rows, so add-type rows keep
 * their inflated layout unchanged.
 */
package com.pelnemex.mom.ui.amount

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AmountItemResponse

class AmountAdapter : BaseMultiItemQuickAdapter<AmountItemResponse, BaseViewHolder>() {
    init {
        addItemType(AmountItemResponse.NORMAL_TYPE, R.layout.recycler_item_amount)
        addItemType(AmountItemResponse.ADD_TYPE, R.layout.recycler_item_amount_input)
    }

    override fun convert(holder: BaseViewHolder, item: AmountItemResponse) {
        when (holder.itemViewType) {
            AmountItemResponse.NORMAL_TYPE -> {
                holder.setText(R.id.amount, "${item.amount}")
                holder.setText(R.id.amount_name, item.description)
            }
        }
    }
}
