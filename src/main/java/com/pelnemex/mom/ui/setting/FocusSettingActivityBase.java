/*
 * Injects FocusSettingActivity through Hilt, first thing in onCreate. injectActivity casts the
 * component to FocusSettingActivityInjector and passes in this as a FocusSettingActivity, so the
 * activity must be that subclass. The component manager behind it is created lazily and only once,
 * under componentLock.
 */
package com.pelnemex.mom.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class FocusSettingActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile so threads skipping the lock still see a complete object.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  FocusSettingActivityBase() {}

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
   * Double-checked creation; after the first call the lock is never taken again.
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
    // Must come before super.onCreate so members are injected before superclass initialization.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    // Prevents injecting the same instance twice.
    if (!injected) {
      injected = true;
			FocusSettingActivityInjector injector = (FocusSettingActivityInjector) generatedComponent();
			injector.injectFocusSettingActivity((FocusSettingActivity) this);
    }
  }
}
