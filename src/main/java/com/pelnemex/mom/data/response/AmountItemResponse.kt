/*
 * Describes one amount entry for a multi-type list; itemType returns type, where 0 marks a normal
 * entry and 1 an add entry.
 */
package com.pelnemex.mom.data.response

import com.chad.library.adapter.base.entity.MultiItemEntity

class AmountItemResponse(
    val amount: Int = 0,
    val description: String = "",
    val type: Int = 0
) : MultiItemEntity {
    override val itemType: Int get() {
        return type
    }

    companion object {
        const val NORMAL_TYPE = 0
        const val ADD_TYPE = 1
    }
}
