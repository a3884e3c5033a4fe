package com.pelnemex.mom.ui.main.task;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import f.a.b.c.d.a;

/**
 * Subclasses must be AddEditTaskActivity: inject casts this to it, and the package-private
 * constructor keeps subclasses in this package.
 */
public abstract class BaseAddEditTaskActivity extends AppCompatActivity implements f.a.c.b {
    /**
     * Volatile so the unlocked read in componentManager sees a fully built instance.
     */
    private volatile a componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseAddEditTaskActivity() {
    }
    @Override
    public final Object c() {
        return componentManager().c();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return f.a.b.c.c.a.a(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so members are set before anything super.onCreate restores
        // can use them.
        inject();
        super.onCreate(savedInstanceState);
    }

    public final a componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected a createComponentManager() {
       return new a(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            AddEditTaskActivityInjector injector = (AddEditTaskActivityInjector) c();
            f.a.c.d_2.a(this);
            injector.injectAddEditTaskActivity((AddEditTaskActivity) this);
        }
    }

}
