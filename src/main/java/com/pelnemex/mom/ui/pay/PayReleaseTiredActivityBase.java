package com.pelnemex.mom.ui.pay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The subclass must be PayReleaseTiredActivity in this package, or the injection cast throws
 * ClassCastException.
 */
public abstract class PayReleaseTiredActivityBase extends AppCompatActivity implements f.a.c.b {

  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PayReleaseTiredActivityBase() {}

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
          // The double check under the lock builds the manager once, even with concurrent first
          // calls.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected members exist while restored fragments are
    // created.
    injectActivity();
    super.onCreate(savedInstanceState);
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before injecting, so the injection runs at most once per instance.
      injected = true;
			PayReleaseTiredActivityInjector injector = (PayReleaseTiredActivityInjector) c();
			f.a.c.d_2.a(this);
			injector.injectPayReleaseTiredActivity((PayReleaseTiredActivity) this);
    }
  }
}
