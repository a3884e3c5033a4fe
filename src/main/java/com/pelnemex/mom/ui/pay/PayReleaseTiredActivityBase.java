/*
 * Supplies Hilt injection for PayReleaseTiredActivity. Its onCreate calls injectActivity before
 * the superclass, and the component comes from a manager built once behind componentLock. The
 * component is cast to PayReleaseTiredActivityInjector, and this is cast to
 * PayReleaseTiredActivity, so only that subclass works with this base.
 */
package com.pelnemex.mom.ui.pay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class PayReleaseTiredActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Stays null until componentManager() first runs; volatile for the unlocked read.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set to true on the first injectActivity call and never reset.
   */
  private boolean injected = false;

  PayReleaseTiredActivityBase() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * The outer check skips locking once the manager exists; the inner check, under the lock,
   * ensures a single creation.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Ordering matters: members must be injected before super.onCreate executes.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
			PayReleaseTiredActivityInjector injector = (PayReleaseTiredActivityInjector) generatedComponent();
			injector.injectPayReleaseTiredActivity((PayReleaseTiredActivity) this);
    }
  }
}
