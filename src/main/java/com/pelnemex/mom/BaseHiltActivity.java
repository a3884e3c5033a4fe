/*
 * An abstract activity base that sets up a Dagger Hilt activity component lazily and injects the
 * activity before the framework's onCreate runs. getActivityComponent creates one
 * ActivityComponentManager per instance under a lock. generatedComponent and the default ViewModel
 * factory both go through that manager. inject casts the component to MainActivityInjector to
 * inject the activity once.
 */
package com.pelnemex.mom;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * 自定义注入的基类 {@link androidx.appcompat.app.AppCompatActivity}.
 */
public abstract class BaseHiltActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in com.pelnemex.mom can extend it.
     */
    BaseHiltActivity() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, so the first call here also creates it.
        return getActivityComponent().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that injected fields are already set for any
        // code that super.onCreate triggers.
        inject();
        super.onCreate(savedInstanceState);
    }

    /**
     * 返回 {@link #componentManager}，首次调用时创建.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * 创建 {@link #componentManager} 所用的实例.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag makes every call after the first a no-op, for example a subclass calling inject
        // itself before onCreate does.
        if (!injected) {
            injected = true;
            MainActivityInjector injector = ((MainActivityInjector) generatedComponent());
            injector.inject((MainActivity) this);
        }
    }
}
