/*
 * Implements AppComponent. The Builder requires a non-null AppModule, and build fails with
 * IllegalStateException if none was given. The constructor wraps the module's context factory in
 * DoubleCheck, so the module's provideContext runs once on first use and the same Context is
 * returned on every later call.
 */
package com.garvefen.base.di.component;

import android.content.Context;

import com.garvefen.base.di.module.AppModule;
import com.garvefen.base.di.module.AppModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 注入 Application 级别的容器
 */
public final class DaggerAppComponent implements AppComponent {

    private Provider<Context> provideContextProvider;

    private DaggerAppComponent(AppModule appModuleParam) {
        initialize(appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppModule appModuleParam) {
        // The module is not kept as a field; only the provider holds a reference to it.
        this.provideContextProvider =
                DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    }

    @Override
    public Context context() {
        return provideContextProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new DaggerAppComponent(appModule);
        }
    }
}
