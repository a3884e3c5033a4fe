package com.pelnemex.mom.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class SettingFragmentBase extends Fragment implements f.a.c.b {

  private volatile f.a.b.c.d.f_2 _componentManager;

  private final Object _componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * The wrapper is built and injection runs only on the first attach; later attaches reuse both.
   */
  private void injectContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = f.a.b.c.d.f_2.b(super.getContext(), this);
      this.injectFragment();
    }
  }

  SettingFragmentBase() {}

  SettingFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object c() {
    return componentManager().c();
  }

  public final f.a.b.c.d.f_2 componentManager() {
    if (_componentManager == null) {
      synchronized (_componentLock) {
        if (_componentManager == null) {
          _componentManager = createComponentManager();
        }
      }
    }
    return _componentManager;
  }

  protected f.a.b.c.d.f_2 createComponentManager() {
    return new f.a.b.c.d.f_2(this);
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
			SettingFragmentInjector injector = (SettingFragmentInjector) c();
			f.a.c.d_2.a(this);
			injector.injectSettingFragment((SettingFragment) this);
    }
  }

  /**
   * Injection happens at most once per fragment instance, triggered from injectContext.
   */
  private boolean injected = false;

  /**
   * This returns null until the first onAttach and is never reset afterwards.
   */
  @Override
  public Context getContext() {
    return this.contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return f.a.b.c.c.a.b(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflation uses the Context from f_2.d rather than the host's own inflater context.
    Context cloneInContext = f.a.b.c.d.f_2.d(super.onGetLayoutInflater(savedInstanceState), this);
    return LayoutInflater.from(cloneInContext);
  }

  /**
   * Both onAttach overloads can run on one attach; the null check in injectContext keeps injection
   * single.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper contextWrapper = this.contextWrapper;
    // The check holds on the first attach; later, the wrapper's f_2.e value must be this same
    // activity.
    f.a.c.c.c(contextWrapper == null || f.a.b.c.d.f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    injectContext();
  }
}
