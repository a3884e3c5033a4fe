package com.pelnemex.mom.core;

/**
 * App 的注入接口.
 */
public interface AppInjector {
    /**
     * Called from BaseHiltApplication.onCreate. Its implementation does nothing.
     */
    void inject(App application);
}
