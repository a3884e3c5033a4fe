/*
 * Prepares the add/edit task activity for Hilt. onCreate first obtains the activity component from
 * a lazily created ActivityComponentManager. It casts the component to AddEditTaskActivityInjector
 * and injects AddEditTaskActivity, then continues with AppCompatActivity setup.
 */
package com.pelnemex.mom.ui.main.task;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BaseAddEditTaskActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile, so the double-checked creation in componentManager never hands out a partly
     * constructed manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseAddEditTaskActivity() {
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injects before super.onCreate so members are ready before anything super starts, such as
        // fragment restoration, can use them.
        inject();
        super.onCreate(savedInstanceState);
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
       return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component is not an AddEditTaskActivityInjector;
            // injected is already true, so there is no retry.
            AddEditTaskActivityInjector injector = (AddEditTaskActivityInjector) generatedComponent();
            injector.injectAddEditTaskActivity((AddEditTaskActivity) this);
        }
    }

}
