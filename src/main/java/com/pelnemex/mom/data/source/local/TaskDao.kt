/*
 * Three operations on the tasks table: a live query of all rows, an insert that overwrites a row
 * with the same entryid, and an update of the completed flag by id.
 */
package com.pelnemex.mom.data.source.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelnemex.mom.data.response.Task

/**
 * Data Access Object for the tasks table (implemented by TaskDao_Impl).
 */
@Dao
interface TaskDao {

    @Query("SELECT * FROM tasks")
    fun observeTasks(): LiveData<List<Task>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTask(task: Task)

    @Query("UPDATE tasks SET completed = :completed WHERE entryid = :taskId")
    fun updateCompleted(taskId: String, completed: Boolean)
}
