/*
 * Holds tasks in an id-keyed map and republishes the whole list through one LiveData after every
 * write. completeTask and activateTask store a copy with only isCompleted changed, so saving an id
 * again replaces its entry in place.
 */
package com.pelnemex.mom.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelnemex.mom.data.response.Task
import com.pelnemex.mom.data.source.TasksDataSource

/**
 * The to-do list's "remote" source: an in-memory copy that lives as long as the process.
 */
object FakeTasksRemoteDataSource : TasksDataSource {

    /**
     * Insertion-ordered, so the published list keeps first-save order and never holds two tasks
     * with the same id.
     */
    private val tasksServiceData = LinkedHashMap<String, Task>()

    private val observableTasks = MutableLiveData<List<Task>>(emptyList())

    override fun observeTasks(): LiveData<List<Task>> = observableTasks

    override suspend fun saveTask(task: Task) {
        tasksServiceData[task.id] = task
        refreshTasks()
    }

    override suspend fun completeTask(task: Task) {
        tasksServiceData[task.id] = task.copy(isCompleted = true)
        refreshTasks()
    }

    override suspend fun activateTask(task: Task) {
        tasksServiceData[task.id] = task.copy(isCompleted = false)
        refreshTasks()
    }

    private fun refreshTasks() {
        // postValue works from any thread but may merge quick posts into the last one; toList
        // hands observers a snapshot the map can no longer change.
        observableTasks.postValue(tasksServiceData.values.toList())
    }
}
