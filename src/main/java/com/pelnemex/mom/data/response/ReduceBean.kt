/*
 * Describes one row of a score breakdown list; category, not type, sets the row's view kind.
 */
package com.pelnemex.mom.data.response

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ReduceBean(
    val content: String,
    val type: String,
    //类型标识
    var category: Int,
    val router:String?="",
    val img:String?="",
    val button:String?="",
    val count:Int?=0,
    val minus:String?=null,
    val add:String?=null,
    val subtitle:String?=null
):MultiItemEntity{
    companion object{
        const val NORMAL_DETAIL = 0
        const val ADD_TITLE = 1
        const val EXPRESSION_TITLE = 2
        const val EXPRESSION_GOOD = 3
        const val EXPRESSION_NORMAL = 4
    }

    /**
     * Because category is a var, reassigning it, e.g. to ADD_TITLE (1), changes the view type.
     */
    override val itemType get()=category
}
