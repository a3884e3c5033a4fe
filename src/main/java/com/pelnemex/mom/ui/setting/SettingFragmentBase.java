/*
 * Gives SettingFragment Hilt injection and a Hilt-wrapped Context. Both onAttach overloads call
 * injectContext. On its first run, injectContext wraps the host context and then calls
 * injectFragment; because the wrapper stays set, injection happens once. getContext and
 * onGetLayoutInflater hand out wrapped contexts. The component manager is built lazily under
 * _componentLock.
 */
package com.pelnemex.mom.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class SettingFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile; created once inside componentManager() under _componentLock.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager _componentManager;

  private final Object _componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * The null check makes this a one-time step, and the wrapper is assigned before injectFragment
   * runs.
   */
  private void injectContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.injectFragment();
    }
  }

  SettingFragmentBase() {}

  /**
   * Passes the layout id to Fragment, which inflates it as the fragment's view.
   */
  SettingFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking, so createComponentManager is called at most once per fragment.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (_componentManager == null) {
      synchronized (_componentLock) {
        if (_componentManager == null) {
          _componentManager = createComponentManager();
        }
      }
    }
    return _componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /**
   * The cast requires the concrete fragment to be SettingFragment; the flag limits this to one
   * run.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
			SettingFragmentInjector injector = (SettingFragmentInjector) generatedComponent();
			injector.injectSettingFragment((SettingFragment) this);
    }
  }

  /**
   * Initialized at construction, so it is false before any onAttach call.
   */
  private boolean injected = false;

  /**
   * Returns the Hilt wrapper rather than the host context; before the first onAttach this is null.
   */
  @Override
  public Context getContext() {
    return this.contextWrapper;
  }

  /**
   * Supplies Hilt's fragment ViewModel factory as the default.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so super.getContext() is available when injectContext builds the
    // wrapper.
    super.onAttach(context);
    injectContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflation uses the Context from createContextWrapper rather than the host's own inflater context.
    Context cloneInContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this);
    return LayoutInflater.from(cloneInContext);
  }

  @Override
  public void onAttach(Activity activity) {
    // Attachment must complete before the check below compares the wrapper's activity with the new
    // one; if they differ, checkState throws IllegalStateException.
    super.onAttach(activity);
    final ContextWrapper contextWrapper = this.contextWrapper;
    // The check holds on the first attach; later, the wrapper's findActivity value must be this same
    // activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    injectContext();
  }
}
