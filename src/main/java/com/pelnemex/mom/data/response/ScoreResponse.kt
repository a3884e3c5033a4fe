/*
 * Groups ReduceBean lists by kind alongside the total score, a beat string and per-category times.
 */
package com.pelnemex.mom.data.response

data class ScoreResponse(
    val reduceList: MutableList<ReduceBean>,
    val addList: MutableList<ReduceBean>,
    val goodList: MutableList<ReduceBean>,
    val normalList: MutableList<ReduceBean>,
    val totalScore:Int,
    val beat:String,
    val categoryTime: MutableList<CategoryTimeBean>
)
