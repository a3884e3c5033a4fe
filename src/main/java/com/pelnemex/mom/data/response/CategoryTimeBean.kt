package com.pelnemex.mom.data.response

/**
 * Immutable data class; equals and copy cover all five fields.
 */
data class CategoryTimeBean(
    val categoryName: String,
    val time: String,
    val timeText: String,
    val percent: Int,
    val icon: String
) {
    /** Progress colour level 0..5, one per 20 percent. */
    fun getTintLevel(): Int = (percent / 20).coerceIn(0, 5)
}
