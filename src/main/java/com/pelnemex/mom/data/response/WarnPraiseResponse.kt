/*
 * Feeds a multi-type list adapter: type comes back as itemType, so it picks the row kind for each
 * item.
 */
package com.pelnemex.mom.data.response

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A home-screen figure; negative marks it as a warning rather than praise.
 */
class WarnPraiseResponse(
    val type: Int,
    val title: String,
    val content: String,
    val negative: Boolean
) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
