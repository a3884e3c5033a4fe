package com.pelnemex.mom.ui.main.task;

/**
 * This is related to the tasks list
 *
 */
public enum TasksFilterType {
    /**
     * TasksFilterTypeMap reads these ordinals at class init and maps them to 1 to 3.
     */
    ALL_TASKS,

    ACTIVE_TASKS,

    COMPLETED_TASKS
}
