/*
 * Binds focus background entries to a list: each row loads the item's imageUrl into
 * backgroundImage and shows the selectLayout overlay only when the item's select flag is set.
 */
package com.pelnemex.mom.ui.focus

import android.widget.ImageView
import com.garvefen.base.ext.loadImageUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.FocusBackgroundResponse

class FocusBackgroundAdapter : BaseQuickAdapter<FocusBackgroundResponse, BaseViewHolder>(
    R.layout.item_background_layout){

    override fun convert(holder: BaseViewHolder, item: FocusBackgroundResponse) {
        val oneImage = holder.getView<ImageView>(R.id.backgroundImage)
        oneImage.loadImageUrl(item.imageUrl, 4)
        // Visibility is set on every bind, so a recycled row never keeps a previous item's
        // overlay.
        holder.setVisible(R.id.selectLayout, item.select)
    }
}
