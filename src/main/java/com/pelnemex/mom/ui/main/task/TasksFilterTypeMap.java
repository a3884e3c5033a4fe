/*
 * Holds two lookup arrays indexed by TasksFilterType ordinal. Both map ALL_TASKS to 1,
 * ACTIVE_TASKS to 2 and COMPLETED_TASKS to 3.
 */
package com.pelnemex.mom.ui.main.task;

/**
 * Switch lookup tables for {@link TasksFilterType}.
 *
 */
public final class TasksFilterTypeMap {
    public static final int[] $SwitchMap$com$time$mom$ui$main$task$TasksFilterType = new int[TasksFilterType.values().length];
    /**
     * Blank final, so the static block below must assign it exactly once; it does so after the
     * first array is filled.
     */
    public static final int[] $SwitchMap$com$time$mom$ui$main$task$TasksFilterType$;

    static {
        // Each constant is kept in a local so both arrays are filled from the same ordinals.
        TasksFilterType allTasks = TasksFilterType.ALL_TASKS;
        $SwitchMap$com$time$mom$ui$main$task$TasksFilterType[allTasks.ordinal()] = 1;
        TasksFilterType activeTasks = TasksFilterType.ACTIVE_TASKS;
        $SwitchMap$com$time$mom$ui$main$task$TasksFilterType[activeTasks.ordinal()] = 2;
        TasksFilterType completedTasks = TasksFilterType.COMPLETED_TASKS;
        $SwitchMap$com$time$mom$ui$main$task$TasksFilterType[completedTasks.ordinal()] = 3;
        $SwitchMap$com$time$mom$ui$main$task$TasksFilterType$ = new int[TasksFilterType.values().length];
        $SwitchMap$com$time$mom$ui$main$task$TasksFilterType$[allTasks.ordinal()] = 1;
        $SwitchMap$com$time$mom$ui$main$task$TasksFilterType$[activeTasks.ordinal()] = 2;
        $SwitchMap$com$time$mom$ui$main$task$TasksFilterType$[completedTasks.ordinal()] = 3;
    }
}
