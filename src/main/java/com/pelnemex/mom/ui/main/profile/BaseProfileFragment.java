/*
 * Connects a profile fragment to Hilt. The first onAttach wraps the host context with
 * FragmentComponentManager, then casts the fragment component to ProfileFragmentInjector and lets
 * it populate ProfileFragment. The wrapper then serves as the fragment's context and backs its
 * layout inflater. Reattaching to another activity fails the state check.
 */
package com.pelnemex.mom.ui.main.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseProfileFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private ContextWrapper context;
    /**
     * volatile, which the double-checked creation in componentManager needs so an unlocked read
     * never sees a partly built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseProfileFragment() {
    }

    /**
     * The layout id is passed to Fragment, whose default onCreateView inflates it.
     */
    BaseProfileFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs from both onAttach overloads; after the first call the field is non-null, so later
     * calls neither rewrap nor reinject.
     */
    private void initContext() {
        if (context == null) {
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
       return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Flag is raised before the cast, so if the component is not a ProfileFragmentInjector
            // the ClassCastException is not repeated on later attaches.
            injected = true;
            ProfileFragmentInjector injector = (ProfileFragmentInjector) generatedComponent();
            injector.injectProfileFragment((ProfileFragment) this);
        }
    }


    @Override
    public Context getContext() {
        // Returns null before the first attach, then the Hilt wrapper rather than the raw host
        // context.
        return context;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater from Fragment so inflated views see this fragment's wrapped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Example: first attached to activity A, then attached to activity B. The stored wrapper
        // resolves to A, and since A is not B, checkState throws IllegalStateException.
        ContextWrapper wrappedContext = context;
        // Passes on the first attach, or when findActivity of the stored context is this same activity.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
    }
}
