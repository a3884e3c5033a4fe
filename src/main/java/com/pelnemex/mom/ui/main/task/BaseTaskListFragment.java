package com.pelnemex.mom.ui.main.task;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import f.a.b.c.d.f_2;

/**
 * Subclasses must be TaskListFragment: inject casts this to it, and the package-private
 * constructor keeps subclasses in this package.
 */
public abstract class BaseTaskListFragment extends Fragment implements f.a.c.b {
    private ContextWrapper context;
    /**
     * Volatile so the unlocked read in componentManager sees a fully built instance.
     */
    private volatile f_2 componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseTaskListFragment() {
    }

    private void initContext() {
        // Null only until the first attach; both onAttach overloads reach here, and this check
        // makes later calls no-ops.
        if (context == null) {
            context = f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public final Object c() {
        return componentManager().c();
    }

    public final f_2 componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected f_2 createComponentManager() {
       return new f_2(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            TaskListFragmentInjector injector = (TaskListFragmentInjector) c();
            f.a.c.d_2.a(this);
            injector.injectTaskListFragment((TaskListFragment) this);
        }
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return f.a.b.c.c.a.b(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.d(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = context;
        // Passes on the first attach, or when f_2.e of the stored context is this same activity.
        f.a.c.c.c(
                wrappedContext == null || f_2.e(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
    }

}
