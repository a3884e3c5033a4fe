/*
 * Injects PayLockActivity's members from a Hilt activity component, and does this first in
 * onCreate. injectActivity casts generatedComponent() to PayLockActivityInjector and passes in
 * this, cast to PayLockActivity. Any other subclass therefore fails with ClassCastException. The
 * component manager is created lazily on first use.
 */
package com.pelnemex.mom.ui.pay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class PayLockActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile so a thread reading it outside the lock sees the finished object.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PayLockActivityBase() {}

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
   * The second null check inside the lock stops two threads from each creating a manager.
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
    // Injection precedes super.onCreate so fields are populated before any superclass creation
    // logic runs.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    // Guards against injecting the same instance twice.
    if (!injected) {
      injected = true;
			PayLockActivityInjector injector = (PayLockActivityInjector) generatedComponent();
			injector.injectPayLockActivity((PayLockActivity) this);
    }
  }
}
