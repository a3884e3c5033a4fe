package com.pelnemex.mom.ui.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import f.a.b.c.d.a;

/**
 * Injection base class for {@link LoginActivity}.
 */
public abstract class BaseLoginActivity extends AppCompatActivity implements f.a.c.b {
    /**
     * Volatile so a thread that skips the lock in componentManager still sees a fully built
     * instance.
     */
    private volatile a componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseLoginActivity() {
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
        injectIfNeeded();
        super.onCreate(savedInstanceState);
    }

    public final a componentManager() {
        // 双重检查锁（Double-Check Locking）机制，保证只创建组件管理器的一个实例。这个机制是线程安全的，并且支持高并发访问，因为它只在必要的时候才进行加锁和创建组件。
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

    protected void injectIfNeeded() {
        if (!injected) {
            // 保证仅执行一次注入操作。如果injected已经为true，则不会再次执行注入操作。
            injected = true;
            // Throws ClassCastException unless c() returns a LoginActivityInjector.
            LoginActivityInjector injector = (LoginActivityInjector) c();
            f.a.c.d_2.a(this);
            injector.injectLoginActivity((LoginActivity) this);
        }
    }

}
