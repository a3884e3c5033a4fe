/*
 * Swipe-to-refresh layout that checks a chosen child view before it allows the pull.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ScrollChildSwipeRefreshLayout : SwipeRefreshLayout {
  var scrollUpChild: View? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun canChildScrollUp(): Boolean {
    // Refresh starts only when scrollUpChild is at its top, and a null child falls back to the
    // default check.
    return scrollUpChild?.canScrollVertically(-1) ?: super.canChildScrollUp()
  }
}
