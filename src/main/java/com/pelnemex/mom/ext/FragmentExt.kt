/*
 * Builds a TasksViewModelFactory from the App's tasks repository, and throws if the fragment is
 * detached or the application context is not App.
 */
package com.pelnemex.mom.ext

import androidx.fragment.app.Fragment
import com.pelnemex.mom.TasksViewModelFactory
import com.pelnemex.mom.core.App

fun Fragment.getViewModelFactory(): TasksViewModelFactory {
    val repository = (requireContext().applicationContext as App).getTasksRepository()
    return TasksViewModelFactory(repository, this)
}
