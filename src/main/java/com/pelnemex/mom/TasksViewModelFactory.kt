/*
 * Creates the task ViewModels, giving each a shared TasksRepository. As an
 * AbstractSavedStateViewModelFactory it is also handed a SavedStateHandle tied to the owner's
 * saved state, and only TasksViewModel takes it.
 */
package com.pelnemex.mom

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.pelnemex.mom.data.source.TasksRepository
import com.pelnemex.mom.ui.main.task.AddEditTaskViewModel
import com.pelnemex.mom.ui.main.task.TasksViewModel

/**
 * Factory for the task ViewModels.
 */
@Suppress("UNCHECKED_CAST")
class TasksViewModelFactory constructor(
    private val tasksRepository: TasksRepository, owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {



    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return with(modelClass) {
            when {
                // Checks run in order, so asking for the base ViewModel class returns an
                // AddEditTaskViewModel; any unmatched class throws IllegalArgumentException with
                // its name.
                isAssignableFrom(AddEditTaskViewModel::class.java) ->
                    AddEditTaskViewModel(tasksRepository)
                isAssignableFrom(TasksViewModel::class.java) ->
                    TasksViewModel(tasksRepository, handle)
                else ->
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        } as T

    }
}
