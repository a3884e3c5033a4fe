package com.pelnemex.mom.ui.score;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The subclass must be ScoreActivity in this package, or the injection cast throws.
 */
public abstract class ScoreActivityBase extends AppCompatActivity implements f.a.c.b {

  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ScoreActivityBase() {}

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
          // Double-checked locking builds this once; volatile publishes it to unlocked readers.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so members are ready before restored fragments are
    // created.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
			ScoreActivityInjector injector = (ScoreActivityInjector) c();
			f.a.c.d_2.a(this);
			injector.injectScoreActivity((ScoreActivity) this);
    }
  }
}
