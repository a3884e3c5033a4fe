/*
 * Schema version 1, with no exported schema file. taskDao() is the only way into the table.
 */
package com.pelnemex.mom.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelnemex.mom.data.response.Task

/**
 * The Room database of the local to-do list, with one table (implemented by ToDoDatabase_Impl).
 */
@Database(entities = [Task::class], version = 1, exportSchema = false)
abstract class ToDoDatabase : RoomDatabase() {

    abstract fun taskDao(): TaskDao
}
