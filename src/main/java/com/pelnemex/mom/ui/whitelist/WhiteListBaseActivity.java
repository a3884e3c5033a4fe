/*
 * Lazily builds one Hilt ActivityComponentManager per activity and injects members before
 * AppCompatActivity.onCreate runs. getComponentManager uses double-checked locking on a volatile
 * field with a private lock, so threads share one manager. injectMembers runs only once, tracked
 * by the injected flag. It casts the generated component to WhiteListActivityInjector and casts
 * this activity to WhiteListActivity, so any subclass must be that type. The package-private
 * constructor keeps subclasses within this package.
 */
package com.pelnemex.mom.ui.whitelist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class WhiteListBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  WhiteListBaseActivity() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    injectMembers();
    super.onCreate(savedInstanceState);
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectMembers() {
    if (!injected) {
      injected = true;
      WhiteListActivityInjector injector = (WhiteListActivityInjector) generatedComponent();
      injector.inject((WhiteListActivity) this);
    }
  }
}
