/*
 * Splits each gap between its two neighbours so that every column loses the same total width and
 * keeps an equal share of the row.
 */
package com.garvefen.base.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the items of a list or grid of spanCount columns: space pixels between
 * items, and around the outer edge too when includeEdge. The first headerCount items get none.
 */
class SpaceItemDecoration(
    private val space: Int,
    private val headerCount: Int = 0,
    private val includeEdge: Boolean = true,
    private val spanCount: Int = 1
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) - headerCount
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            // With space 30 and 3 columns, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30. Every gap is 30 and each item gives up 40.
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
            if (position < spanCount) outRect.top = space
            outRect.bottom = space
        } else {
            // Without edges, the same case gives 0/20, 10/10 and 20/0, so the outer sides stay
            // flush.
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
            if (position >= spanCount) outRect.top = space
        }
    }
}
