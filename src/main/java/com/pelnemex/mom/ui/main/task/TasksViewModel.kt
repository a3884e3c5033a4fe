/*
 * The filter in the SavedStateHandle drives the other values: items becomes a filtered view of the
 * repository's task stream whenever the filter changes, and empty and the label follow from items
 * and the filter. Row taps and check box toggles arrive from data binding and become an open-task
 * event or a repository call.
 */
package com.pelnemex.mom.ui.main.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.Task
import com.pelnemex.mom.data.source.Event
import com.pelnemex.mom.data.source.TasksRepository
import kotlinx.coroutines.launch

/**
 * ViewModel of the local to-do list (the viewmodel variable of tasks_frag and task_item). The
 * filter is kept in the SavedStateHandle, so it survives process death.
 */
class TasksViewModel(
    private val tasksRepository: TasksRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val filtering: LiveData<TasksFilterType> =
        savedStateHandle.getLiveData(TASKS_FILTER_SAVED_STATE_KEY, TasksFilterType.ALL_TASKS)

    /**
     * switchMap drops the previous mapping on each filter change and maps the repository stream
     * again. The rows therefore follow both new data and the filter.
     */
    val items: LiveData<List<Task>> = Transformations.switchMap(filtering) { type ->
        Transformations.map(tasksRepository.observeTasks()) { filterTasks(it, type) }
    }

    /**
     * Has no value until items has one. The binding treats that as not empty.
     */
    val empty: LiveData<Boolean> = Transformations.map(items) { it.isEmpty() }

    val currentFilteringLabel: LiveData<Int> = Transformations.map(filtering) {
        when (it) {
            TasksFilterType.ACTIVE_TASKS -> R.string.label_active
            TasksFilterType.COMPLETED_TASKS -> R.string.label_completed
            else -> R.string.label_all
        }
    }

    private val openTaskEvent = MutableLiveData<Event<String>>()
    val openTaskEventLive: LiveData<Event<String>> = openTaskEvent

    /**
     * Writing to the handle updates filtering, which reruns items and the label.
     */
    fun setFiltering(requestType: TasksFilterType) {
        savedStateHandle.set(TASKS_FILTER_SAVED_STATE_KEY, requestType)
    }

    /**
     * Called by data binding when a row is tapped.
     */
    fun openTask(taskId: String) {
        openTaskEvent.value = Event(taskId)
    }

    /**
     * Called by data binding when a row's check box is toggled.
     */
    fun completeCheck(task: Task, completed: Boolean) = viewModelScope.launch {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first.
        if (completed) {
            tasksRepository.completeTask(task)
        } else {
            tasksRepository.activateTask(task)
        }
    }

    private fun filterTasks(tasks: List<Task>, filteringType: TasksFilterType): List<Task> {
        // ALL_TASKS, and any other type, keeps the list unchanged.
        return when (filteringType) {
            TasksFilterType.ACTIVE_TASKS -> tasks.filter { it.isActive }
            TasksFilterType.COMPLETED_TASKS -> tasks.filter { it.isCompleted }
            else -> tasks
        }
    }

    companion object {
        const val TASKS_FILTER_SAVED_STATE_KEY = "TASKS_FILTER_SAVED_STATE_KEY"
    }
}
