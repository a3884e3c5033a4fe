package com.pelnemex.mom.ui.music;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The constructor is package-private, so only this package can subclass it, and injection casts
 * this to MusicActivity.
 */
public abstract class MusicActivityBase extends AppCompatActivity implements f.a.c.b {

  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  MusicActivityBase() {}

  @Override
  public final Object c() {
    return componentManager().c();
  }

  protected f.a.b.c.d.a createComponentManager() {
    return new f.a.b.c.d.a(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return f.a.b.c.c.a.a(this);
  }

  public final f.a.b.c.d.a componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // This is created at most once; volatile plus the lock lets later unlocked reads see the
          // finished instance.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected members are set before any restored
    // fragments are created.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
			MusicActivityInjector injector = (MusicActivityInjector) c();
			f.a.c.d_2.a(this);
			injector.injectMusicActivity((MusicActivity) this);
    }
  }
}
