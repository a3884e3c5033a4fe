/*
 * Binds WarnPraiseResponse rows: types 0 and 4 get different layouts, but both fill only title and
 * content.
 */
package com.pelnemex.mom.ui.main.home

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.WarnPraiseResponse

class WarnPraiseAdapter : BaseMultiItemQuickAdapter<WarnPraiseResponse, BaseViewHolder>(null){
    init {
        addItemType(0, R.layout.content_item_multi_warnpraise)
        addItemType(4, R.layout.content_item_multi_reduce4)

        // Taps on R.id.button are reported as child clicks for either layout.
        addChildClickViewIds(R.id.button)
    }
    override fun convert(holder: BaseViewHolder, item: WarnPraiseResponse) {
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.content,item.content)

    }
}
