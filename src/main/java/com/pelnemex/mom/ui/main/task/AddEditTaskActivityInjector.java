package com.pelnemex.mom.ui.main.task;

/**
 * Injects {@link AddEditTaskActivity}.
 *
 */
public interface AddEditTaskActivityInjector {
    /**
     * The object from BaseAddEditTaskActivity.generatedComponent() must implement this, or the cast in inject
     * throws.
     */
    void injectAddEditTaskActivity(AddEditTaskActivity addEditTaskActivity);
}
