/*
 * Shows a list of tasks in a RecyclerView by handing each task, along with the shared view model,
 * to a data-bound row layout. The ListAdapter base compares old and new lists through the diff
 * callback given to it, so callers replace the whole list with submitList instead of editing rows.
 * Holders are created only through the companion factory, because the constructor is private.
 */
package com.pelnemex.mom.ui.main.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.data.response.Task
import com.pelnemex.mom.databinding.TaskItemBinding

/**
 * Adapter for the tasks [RecyclerView].
 */
class TasksAdapter(private val viewModel: TasksViewModel) : ListAdapter<Task, TasksAdapter.TaskViewHolder>(TaskDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        TaskViewHolder {
            return TaskViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = getItem(position)
        holder.bind(viewModel, task)
    }

    /**
     * ViewHolder for [Task] items. All work is done by data binding.
     */
    class TaskViewHolder private constructor(private val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs the pending bindings right away so the row shows the new task during this bind pass
         * instead of on a later frame, which matters when recycled holders are rebound while
         * scrolling.
         */
        fun bind(viewModel: TasksViewModel, item: Task) {
            binding.viewmodel = viewModel
            binding.task = item
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): TaskViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // The binding is inflated with attachToRoot false because the RecyclerView
                // attaches the row view itself.
                val binding = TaskItemBinding.inflate(layoutInflater, parent, false)
                return TaskViewHolder(binding)
            }

        }
    }
}
