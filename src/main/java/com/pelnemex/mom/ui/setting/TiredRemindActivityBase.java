/*
 * Hilt injection base for TiredRemindActivity. onCreate calls injectActivity before the
 * superclass. That method casts the lazily created component to TiredRemindActivityInjector and
 * passes in this as a TiredRemindActivity, so the concrete activity must be that class.
 */
package com.pelnemex.mom.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class TiredRemindActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile so the lock-free read in componentManager() sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  TiredRemindActivityBase() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Overridable factory; componentManager() invokes it at most once per instance.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * The lock is entered only while the field is null; the inner check stops a second creation.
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
    // Injecting before super.onCreate makes fields available during the superclass's creation
    // work.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    // Only the first call injects.
    if (!injected) {
      injected = true;
			TiredRemindActivityInjector injector = (TiredRemindActivityInjector) generatedComponent();
			injector.injectTiredRemindActivity((TiredRemindActivity) this);
    }
  }
}
