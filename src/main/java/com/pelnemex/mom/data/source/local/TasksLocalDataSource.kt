/*
 * Adapts TaskDao to the data-source contract. Observation passes straight through, and each write
 * switches to ioDispatcher, suspending the caller until the DAO returns.
 */
package com.pelnemex.mom.data.source.local

import androidx.lifecycle.LiveData
import com.pelnemex.mom.data.response.Task
import com.pelnemex.mom.data.source.TasksDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Room data source; Room refuses queries on the main thread, so writes run on [ioDispatcher].
 */
class TasksLocalDataSource internal constructor(
    private val tasksDao: TaskDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : TasksDataSource {

    override fun observeTasks(): LiveData<List<Task>> = tasksDao.observeTasks()

    override suspend fun saveTask(task: Task) = withContext(ioDispatcher) {
        tasksDao.insertTask(task)
    }

    override suspend fun completeTask(task: Task) = withContext(ioDispatcher) {
        // Completing and activating change only the flag for this id. Any other edits to the
        // passed task are not saved by these calls.
        tasksDao.updateCompleted(task.id, true)
    }

    override suspend fun activateTask(task: Task) = withContext(ioDispatcher) {
        tasksDao.updateCompleted(task.id, false)
    }
}
