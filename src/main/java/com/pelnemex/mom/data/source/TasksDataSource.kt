/*
 * The one contract both stores implement, so the repository can call either store the same way.
 */
package com.pelnemex.mom.data.source

import androidx.lifecycle.LiveData
import com.pelnemex.mom.data.response.Task

/**
 * Where tasks are kept: the Room database, or the in-memory "remote" one.
 */
interface TasksDataSource {

    fun observeTasks(): LiveData<List<Task>>

    suspend fun saveTask(task: Task)

    suspend fun completeTask(task: Task)

    suspend fun activateTask(task: Task)
}
