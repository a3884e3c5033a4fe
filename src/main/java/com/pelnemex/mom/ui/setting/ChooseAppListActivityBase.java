package com.pelnemex.mom.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The subclass must be ChooseAppListActivity in this package, or the injection cast throws
 * ClassCastException.
 */
public abstract class ChooseAppListActivityBase extends AppCompatActivity implements f.a.c.b {

  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ChooseAppListActivityBase() {}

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
          // This is built once under the lock; volatile makes later unlocked reads see the full
          // instance.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected members exist when restored fragments are
    // created.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
			ChooseAppListActivityInjector injector = (ChooseAppListActivityInjector) c();
			f.a.c.d_2.a(this);
			injector.injectChooseAppListActivity((ChooseAppListActivity) this);
    }
  }
}
