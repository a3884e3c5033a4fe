/*
 * Wires a login activity into Hilt. Before AppCompatActivity's own setup runs, the activity
 * fetches its component through an ActivityComponentManager that is built lazily. It casts that
 * component to LoginActivityInjector and has it fill LoginActivity's members. ViewModels requested
 * without an explicit factory go through Hilt's activity factory.
 */
package com.pelnemex.mom.ui.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Injection base class for {@link LoginActivity}.
 */
public abstract class BaseLoginActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    BaseLoginActivity() {
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so members are set before anything super starts,
        // such as fragment restoration, can reach them.
        injectIfNeeded();
        super.onCreate(savedInstanceState);
    }

    public final ActivityComponentManager componentManager() {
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

    /**
     * componentManager calls this once, under componentLock; a subclass may override it to supply
     * a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
       return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // 保证仅执行一次注入操作。如果injected已经为true，则不会再次执行注入操作。
            injected = true;
            // Throws ClassCastException unless generatedComponent() returns a LoginActivityInjector.
            LoginActivityInjector injector = (LoginActivityInjector) generatedComponent();
            // Also throws ClassCastException when the concrete subclass is not LoginActivity;
            // injected is already true by then, so a later onCreate does not retry.
            injector.injectLoginActivity((LoginActivity) this);
        }
    }

}
