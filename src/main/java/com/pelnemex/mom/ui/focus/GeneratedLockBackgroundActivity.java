/*
 * Gives its subclass Hilt injection: before the superclass onCreate runs, it lazily builds one
 * ActivityComponentManager, casts the component it yields to LockBackgroundEntryPoint and passes
 * this activity to injectLockBackground. View models obtained without an explicit factory come
 * from Hilt's activity factory.
 */
package com.pelnemex.mom.ui.focus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GeneratedLockBackgroundActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    // Generated component holder state.
    private volatile ActivityComponentManager componentInstance;
    private final Object componentLock = new Object();
    // Set once injection has run.
    private boolean injected = false;

    GeneratedLockBackgroundActivity() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so fields are already set when the superclass restores saved state
        // and fragments.
        inject();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once set, and the re-check
        // inside stops a racing thread from building a second manager.
        if (componentInstance == null) {
            synchronized (componentLock) {
                if (componentInstance == null) {
                    componentInstance = createComponentManager();
                }
            }
        }
        return componentInstance;
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so repeated inject() calls do nothing.
            injected = true;
            ((LockBackgroundEntryPoint) generatedComponent())
                    .injectLockBackground(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
