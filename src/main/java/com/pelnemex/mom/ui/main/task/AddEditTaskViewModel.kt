/*
 * Holds the title and description that the add/edit layout writes through two-way binding. On
 * saveTask it turns them into a Task and stores it through TasksRepository. saveTask first checks
 * the input, then chooses between creating and updating. Both paths save on viewModelScope and
 * afterwards set an Event on taskAddedEvent. Input that is missing or empty sets the empty-task
 * message on snackbarEvent instead.
 */
package com.pelnemex.mom.ui.main.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.Task
import com.pelnemex.mom.data.source.Event
import com.pelnemex.mom.data.source.TasksRepository
import kotlinx.coroutines.launch

/**
 *  ViewModel for the Add/Edit screen.
 */
class AddEditTaskViewModel(
    private val tasksRepository: TasksRepository
) : ViewModel() {

    // Two-way databinding, exposing MutableLiveData
    private val titleLiveData = MutableLiveData<String>()
    val title: MutableLiveData<String>
        get() = titleLiveData

    // Two-way databinding, exposing MutableLiveData
    private val descriptionLiveData = MutableLiveData<String>()
    val description: MutableLiveData<String>
        get() = descriptionLiveData

    private val completedLiveData = MutableLiveData<Boolean>()

    private val completedData: LiveData<Boolean> = completedLiveData
    val completedDataState: LiveData<Boolean>
        get() = completedData


    /**
     * Carries the string resource id of a message for the user.
     */
    private val snackbarEvent = MutableLiveData<Event<Int>>()

    private val taskAddedEvent = MutableLiveData<Event<Unit>>()


    private var taskId: String? = null

    private var isNewTask: Boolean = false

    private var isCompleted: Boolean = false




    /**
     * The save runs in a coroutine, so this returns before the task is stored, and the added event
     * is set only after saveTask has finished.
     */
    private fun createTask(task: Task) = viewModelScope.launch {
        tasksRepository.saveTask(task)
        taskAddedEvent.value = Event(Unit)
    }

    /**
     * Requires an existing task: if isNewTask is true it throws instead of saving.
     */
    private fun updateTask(task: Task) {
        if (isNewTask) {
            throw RuntimeException("updateTask() was called but task is new.")
        }
        viewModelScope.launch {
            tasksRepository.saveTask(task)
            taskAddedEvent.value = Event(Unit)
        }
    }

    fun saveTask() {
        val currentTitle = titleLiveData.value
        val currentDescription = descriptionLiveData.value

        // A field the user never touched is still null, so it counts as empty input.
        if (currentTitle == null || currentDescription == null) {
            snackbarEvent.value = Event(R.string.empty_task_message)
            return
        }
        // Emptiness is decided by Task's own isEmpty on a Task built from the two strings.
        if (Task(currentTitle, currentDescription).isEmpty) {
            snackbarEvent.value = Event(R.string.empty_task_message)
            return
        }

        val currentTaskId = taskId
        // Example: with isNewTask false but no taskId, the task is still created as new, because
        // an update needs an id.
        if (isNewTask || currentTaskId == null) {
            createTask(Task(currentTitle, currentDescription))
        } else {
            val task = Task(currentTitle, currentDescription, isCompleted, currentTaskId)
            updateTask(task)
        }
    }

}
