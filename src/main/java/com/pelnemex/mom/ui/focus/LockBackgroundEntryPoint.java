/*
 * Entry point through which a LockBackgroundActivity receives its injected dependencies.
 */
package com.pelnemex.mom.ui.focus;

public interface LockBackgroundEntryPoint {
    void injectLockBackground(LockBackgroundActivity lockBackgroundActivity);
}
