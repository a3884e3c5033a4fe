/*
 * Every write awaits the remote source first and then the local one. If the remote call throws,
 * the local write never runs, so observers of the local list see no change.
 */
package com.pelnemex.mom.data.source

import androidx.lifecycle.LiveData
import com.pelnemex.mom.data.response.Task

/**
 * Writes go to both sources; the list shown is read from the local one.
 */
class DefaultTasksRepository(
    private val tasksRemoteDataSource: TasksDataSource,
    private val tasksLocalDataSource: TasksDataSource
) : TasksRepository {

    /**
     * Reads never go to the remote source.
     */
    override fun observeTasks(): LiveData<List<Task>> = tasksLocalDataSource.observeTasks()

    override suspend fun saveTask(task: Task) {
        tasksRemoteDataSource.saveTask(task)
        tasksLocalDataSource.saveTask(task)
    }

    override suspend fun completeTask(task: Task) {
        tasksRemoteDataSource.completeTask(task)
        tasksLocalDataSource.completeTask(task)
    }

    override suspend fun activateTask(task: Task) {
        tasksRemoteDataSource.activateTask(task)
        tasksLocalDataSource.activateTask(task)
    }
}
