/*
 * Provider that asks an ActivityModule for its Activity on each get call and throws
 * NullPointerException if the module returns null.
 */
package com.garvefen.base.di.module;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivityFactory implements Provider<Activity> {
    private final ActivityModule module;

    public ActivityModule_ProvideActivityFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
        return new ActivityModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(ActivityModule module) {
        return Preconditions.checkNotNull(
                module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Activity get() {
        // Nothing is cached here; DaggerActivityComponent wraps this in DoubleCheck to get a
        // single instance.
        return provideActivity(module);
    }
}
