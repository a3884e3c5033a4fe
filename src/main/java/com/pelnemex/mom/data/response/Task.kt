/*
 * Only the four constructor properties become table columns. The getter-only properties below have
 * no backing field, so Room stores nothing for them.
 */
package com.pelnemex.mom.data.response

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * One local to-do (Room table "tasks"); a new task gets a random id.
 */
@Entity(tableName = "tasks")
data class Task(
    @ColumnInfo(name = "title") var title: String = "",
    @ColumnInfo(name = "description") var description: String = "",
    @ColumnInfo(name = "completed") var isCompleted: Boolean = false,
    @PrimaryKey @ColumnInfo(name = "entryid") var id: String = UUID.randomUUID().toString()
) {

    /**
     * An empty title falls back to the description, even when the description is empty too.
     */
    val titleForList: String
        get() = if (title.isNotEmpty()) title else description

    val isActive
        get() = !isCompleted

    /**
     * True when either text is empty, not only when both are.
     */
    val isEmpty
        get() = title.isEmpty() || description.isEmpty()
}
