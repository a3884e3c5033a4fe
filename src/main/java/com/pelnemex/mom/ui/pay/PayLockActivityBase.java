package com.pelnemex.mom.ui.pay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The subclass must be PayLockActivity in this package, or the cast at injection throws.
 */
public abstract class PayLockActivityBase extends AppCompatActivity implements f.a.c.b {

  /**
   * This is volatile so the unlocked null check in componentManager() sees a fully built instance.
   */
  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PayLockActivityBase() {}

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
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so members are ready when restored fragments are
    // created.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set first, so repeated calls inject this instance only once.
      injected = true;
			PayLockActivityInjector injector = (PayLockActivityInjector) c();
			f.a.c.d_2.a(this);
			injector.injectPayLockActivity((PayLockActivity) this);
    }
  }
}
