package com.pelnemex.mom.ui.usage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import f.a.c.b;

/**
 * Base for UsagestatsActivity; it builds the component manager lazily and injects members once.
 */
public abstract class UsageBaseActivity extends AppCompatActivity implements b {

  private volatile f.a.b.c.d.a componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  UsageBaseActivity() {
  }

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return f.a.b.c.c.a.a(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Members are injected before super.onCreate runs, so they are set before any restored state
    // uses them.
    injectMembers();
    super.onCreate(savedInstanceState);
  }

  public final f.a.b.c.d.a getComponentManager() {
    // Double-checked locking; the volatile field makes the instance built under the lock visible
    // to other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
      }
    }
    return componentManager;
  }

  protected f.a.b.c.d.a createComponentManager() {
    return new f.a.b.c.d.a(this);
  }

  protected void injectMembers() {
    if (!injected) {
      injected = true;
      UsageActivityInjector injector = (UsageActivityInjector) c();
      f.a.c.d_2.a(this);
      // The cast requires that the only subclass is UsagestatsActivity.
      injector.inject((UsagestatsActivity) this);
    }
  }
}
