/*
 * DiffUtil uses areItemsTheSame to pair old and new rows by id. For paired rows,
 * areContentsTheSame uses Task equality to decide whether to redraw.
 */
package com.pelnemex.mom.ui.main.task

import androidx.recyclerview.widget.DiffUtil
import com.pelnemex.mom.data.response.Task

/**
 * Rows are the same task when their ids match; they are redrawn when any field changed.
 */
class TaskDiffCallback : DiffUtil.ItemCallback<Task>() {
    override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {
        return oldItem == newItem
    }
}
