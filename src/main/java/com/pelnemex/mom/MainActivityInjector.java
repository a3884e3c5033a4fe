/*
 * Declares the single hook through which a component injects MainActivity.
 */
package com.pelnemex.mom;

/**
 * MainActivity 的注入接口.
 */
public interface MainActivityInjector {
    void inject(MainActivity activity);
}
