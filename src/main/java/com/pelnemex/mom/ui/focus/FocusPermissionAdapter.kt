/*
 * Lists focus items as permission rows: each CustomPermissionView gets the item's focusName as its
 * title and one of two fixed status texts, chosen by isOpenStatus.
 */
package com.pelnemex.mom.ui.focus

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.widget.CustomPermissionView

class FocusPermissionAdapter :
    BaseQuickAdapter<FocusItemBean, BaseViewHolder>(R.layout.item_focus_permission_layout) {
    override fun convert(holder: BaseViewHolder, item: FocusItemBean) {
        val permissionView = holder.getView<CustomPermissionView>(R.id.permission)
        permissionView.setTitle(item.focusName)

        // Both branches set a description, so a reused row always shows the current item's status.
        if (item.isOpenStatus) {
            permissionView.setDesc("开启")
        } else {
            permissionView.setDesc("关闭")
        }
    }

}
