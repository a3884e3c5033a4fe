/*
 * Injects MusicActivity's members through Hilt before the activity is created. onCreate calls
 * injectActivity first. That method takes the component from componentManager(), casts it to
 * MusicActivityInjector and passes in this, cast to MusicActivity, so MusicActivity must be the
 * class that extends this base.
 */
package com.pelnemex.mom.ui.music;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class MusicActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Assigned once under componentLock; volatile lets the unlocked null check see a fully built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  MusicActivityBase() {}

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
   * Double-checked locking takes the lock only while the field is still null, so
   * createComponentManager runs at most once per instance.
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
    // Runs before super.onCreate so injected fields are already set when the superclass's creation
    // work starts.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    // The flag makes a repeated call a no-op.
    if (!injected) {
      injected = true;
			MusicActivityInjector injector = (MusicActivityInjector) generatedComponent();
			injector.injectMusicActivity((MusicActivity) this);
    }
  }
}
