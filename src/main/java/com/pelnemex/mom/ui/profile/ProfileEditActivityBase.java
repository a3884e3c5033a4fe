/*
 * Injects ProfileEditActivity through Hilt at the start of onCreate. injectActivity casts the
 * component from componentManager() to ProfileEditActivityInjector and passes in this, cast to
 * ProfileEditActivity. Using the base with any other subclass throws ClassCastException.
 */
package com.pelnemex.mom.ui.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class ProfileEditActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile, and written only inside the synchronized block in componentManager().
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend the base.
   */
  ProfileEditActivityBase() {}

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
   * Lazy, double-checked creation that calls createComponentManager at most once per activity
   * instance.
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
    // Called ahead of super.onCreate so the injected state exists before the superclass runs.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    // Ensures the injection runs only once.
    if (!injected) {
      injected = true;
			ProfileEditActivityInjector injector = (ProfileEditActivityInjector) generatedComponent();
			injector.injectProfileEditActivity((ProfileEditActivity) this);
    }
  }
}
