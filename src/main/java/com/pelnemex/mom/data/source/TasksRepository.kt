/*
 * Callers see one store through this contract, however many sources lie behind it.
 */
package com.pelnemex.mom.data.source

import androidx.lifecycle.LiveData
import com.pelnemex.mom.data.response.Task

/**
 * Interface to the data layer of the local to-do list.
 */
interface TasksRepository {

    fun observeTasks(): LiveData<List<Task>>

    suspend fun saveTask(task: Task)

    suspend fun completeTask(task: Task)

    suspend fun activateTask(task: Task)
}
