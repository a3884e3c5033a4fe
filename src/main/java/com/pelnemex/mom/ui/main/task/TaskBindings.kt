package com.pelnemex.mom.ui.main.task

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.data.response.Task

/**
 * Sets the list of tasks to the RecyclerView adapter.
*/
@BindingAdapter("app:items")
fun bindTasks(listView: RecyclerView, list: List<Task>?) {
    // A null list is ignored and the current rows stay. The cast requires the RecyclerView's
    // adapter to be a TasksAdapter.
    list?.let {
        with(listView.adapter as TasksAdapter) {
            submitList(list)
        }
    }
}

/**
 * Strike the task text if it marked as complete.
 */

@BindingAdapter("strikeThrough")
fun setStrikeThrough(textView: TextView, strikeThrough: Boolean) {
    if (strikeThrough) {
        textView.paintFlags = textView.paintFlags or STRIKE_THRU_TEXT_FLAG
    } else {
        // The inverted mask clears only the strike-through bit and leaves the other paint flags as
        // they were.
        textView.paintFlags = textView.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
    }
}
