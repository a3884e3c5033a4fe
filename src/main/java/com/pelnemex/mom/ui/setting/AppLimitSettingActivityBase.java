/*
 * Hilt injection base for AppLimitSettingActivity. onCreate injects first. The component, obtained
 * from a lazily built and lock-guarded manager, is cast to AppLimitSettingActivityInjector and
 * given this cast to AppLimitSettingActivity, so only that subclass fits.
 */
package com.pelnemex.mom.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class AppLimitSettingActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile; null until componentManager() creates it under componentLock.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  AppLimitSettingActivityBase() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Protected so a subclass can replace the manager; componentManager() calls this at most once
   * per instance.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * The second null check inside the lock keeps concurrent first calls from creating two managers.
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
    // Runs before super.onCreate so injected fields are set when superclass creation begins.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    // Injection happens once per instance.
    if (!injected) {
      injected = true;
			AppLimitSettingActivityInjector injector = (AppLimitSettingActivityInjector) generatedComponent();
			injector.injectAppLimitSettingActivity((AppLimitSettingActivity) this);
    }
  }
}
