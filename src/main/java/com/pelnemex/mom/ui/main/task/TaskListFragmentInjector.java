package com.pelnemex.mom.ui.main.task;

/**
 * Injects {@link TaskListFragment}.
 *
 */
public interface TaskListFragmentInjector {
    /**
     * The object from BaseTaskListFragment.generatedComponent() must implement this, or the cast in inject throws.
     */
    void injectTaskListFragment(TaskListFragment fragment);
}
