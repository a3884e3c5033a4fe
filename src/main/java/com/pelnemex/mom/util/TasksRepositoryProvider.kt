/*
 * Lazily builds one shared TasksRepository backed by a Room database file and
 * FakeTasksRemoteDataSource, and returns that same instance on later calls.
 */
package com.pelnemex.mom.util

import android.content.Context
import androidx.room.Room
import com.pelnemex.mom.data.source.DefaultTasksRepository
import com.pelnemex.mom.data.source.TasksDataSource
import com.pelnemex.mom.data.source.TasksRepository
import com.pelnemex.mom.data.source.local.TasksLocalDataSource
import com.pelnemex.mom.data.source.local.ToDoDatabase

object TasksRepositoryProvider {

    private var database: ToDoDatabase? = null

    @Volatile
    private var repository: TasksRepository? = null

    /**
     * Using the application context keeps the database from holding on to an Activity.
     */
    private fun createDatabase(context: Context) : ToDoDatabase {
        val result = Room.databaseBuilder(context.applicationContext,
            ToDoDatabase::class.java, "Tasks.db").build()
        database = result
        return result
    }

    /**
     * Reuses the database if one has already been built.
     */
    private fun createLocalDataSource(context: Context) : TasksDataSource {
        return TasksLocalDataSource(
            (database ?: createDatabase(context)).taskDao()
        )
    }

    private fun createRepository(context: Context): TasksRepository {
        repository = DefaultTasksRepository(
            FakeTasksRemoteDataSource, createLocalDataSource(context)
        )
        return repository!!
    }

    fun getRepository(context: Context): TasksRepository {
        // The lock ensures that concurrent first calls create only one repository.
        synchronized(this) {
            return repository ?: repository ?: createRepository(context)
        }
    }
}
