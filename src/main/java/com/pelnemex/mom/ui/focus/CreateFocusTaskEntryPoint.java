/*
 * Entry point through which a CreateFocusTaskActivity receives its injected dependencies.
 */
package com.pelnemex.mom.ui.focus;

public interface CreateFocusTaskEntryPoint {

    void injectCreateFocusTask(CreateFocusTaskActivity activity);

}
