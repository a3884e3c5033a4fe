// Stand-in for top.leefeng.datepicker.SimplePickerView (com.github.limxing:DatePickerView, JitPack
// only, not served here): a vertical wheel of text rows built on RecyclerView + LinearSnapHelper.
// The row that settles in the centre is the selection; its index goes to the scrollBack callback.
package top.leefeng.datepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class SimplePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private val visibleCount = 5
    private val snapHelper = LinearSnapHelper()
    private val pickerAdapter = PickerAdapter()
    private var scrollBack: ((Int) -> Unit)? = null
    private var selected = 0

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = pickerAdapter
        overScrollMode = OVER_SCROLL_NEVER
        clipToPadding = false
        // The first and last rows can reach the centre line.
        val pad = itemHeight * (visibleCount / 2)
        setPadding(paddingLeft, pad, paddingRight, pad)
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != SCROLL_STATE_IDLE) return
                val view = snapHelper.findSnapView(layoutManager) ?: return
                val position = getChildAdapterPosition(view)
                if (position != NO_POSITION && position != selected) select(position)
            }
        })
    }

    /**
     * Shows [list], centres [position] (kept inside the list) and reports it, then reports every
     * row the wheel settles on.
     */
    fun setData(list: List<String>, position: Int, scrollBack: (Int) -> Unit) {
        this.scrollBack = scrollBack
        pickerAdapter.items = list
        if (list.isEmpty()) {
            pickerAdapter.notifyDataSetChanged()
            return
        }
        val start = position.coerceIn(0, list.size - 1)
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(start, 0)
        // select() redraws the rows, and so shows the new list too.
        select(start)
    }

    private fun select(position: Int) {
        selected = position
        pickerAdapter.notifyDataSetChanged()
        scrollBack?.invoke(position)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(itemHeight * visibleCount, MeasureSpec.EXACTLY))
    }

    private inner class PickerAdapter : Adapter<ViewHolder>() {
        var items: List<String> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val text = TextView(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            return object : ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            text.text = items[position]
            text.setTextColor(if (position == selected) Color.BLACK else Color.GRAY)
        }

        override fun getItemCount(): Int = items.size
    }
}
