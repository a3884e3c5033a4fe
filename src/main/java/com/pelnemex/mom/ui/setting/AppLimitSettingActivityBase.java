package com.pelnemex.mom.ui.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The subclass must be AppLimitSettingActivity in this package, or the injection cast throws
 * ClassCastException.
 */
public abstract class AppLimitSettingActivityBase extends AppCompatActivity implements f.a.c.b {

  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  AppLimitSettingActivityBase() {}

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
          // Double-checked locking builds this once; volatile lets unlocked readers see the
          // finished instance.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so members are set before restored fragments are
    // created.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
			AppLimitSettingActivityInjector injector = (AppLimitSettingActivityInjector) c();
			f.a.c.d_2.a(this);
			injector.injectAppLimitSettingActivity((AppLimitSettingActivity) this);
    }
  }
}
