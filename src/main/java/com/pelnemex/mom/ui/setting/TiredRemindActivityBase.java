package com.pelnemex.mom.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The subclass must be TiredRemindActivity in this package, or the injection cast throws.
 */
public abstract class TiredRemindActivityBase extends AppCompatActivity implements f.a.c.b {

  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  TiredRemindActivityBase() {}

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
          // This is built once under the lock; volatile publishes it to unlocked readers.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection precedes super.onCreate, so members are set before restored fragments are created.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before injecting, so the injection runs at most once per instance.
      injected = true;
			TiredRemindActivityInjector injector = (TiredRemindActivityInjector) c();
			f.a.c.d_2.a(this);
			injector.injectTiredRemindActivity((TiredRemindActivity) this);
    }
  }
}
