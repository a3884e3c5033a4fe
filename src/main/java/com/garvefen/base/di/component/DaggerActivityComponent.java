/*
 * Implements ActivityComponent. The Builder collects a non-null ActivityModule and AppComponent,
 * build checks that both were set, and the constructor wires the providers. The Activity comes
 * from the module through a provider wrapped in DoubleCheck, so the module's provideActivity runs
 * once on first use and later calls return that same instance. The Context is not held here: every
 * call to context() goes to the AppComponent.
 */
package com.garvefen.base.di.component;

import android.app.Activity;
import android.content.Context;

import com.garvefen.base.di.module.ActivityModule;
import com.garvefen.base.di.module.ActivityModule_ProvideActivityFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
    private final AppComponent appComponent;

    private Provider<Activity> provideActivityProvider;

    private DaggerActivityComponent(ActivityModule activityModuleParam, AppComponent appComponentParam) {
        // Kept only so context() can delegate to it; the module is used during initialize and is
        // not stored as a field.
        this.appComponent = appComponentParam;
        initialize(activityModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final ActivityModule activityModuleParam, final AppComponent appComponentParam) {
        this.provideActivityProvider =
                DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
    }

    @Override
    public Activity activity() {
        return provideActivityProvider.get();
    }

    @Override
    public Context context() {
        // Throws NullPointerException with this message if the app component hands back null.
        return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ActivityComponent build() {
            // Throws IllegalStateException if either setter was never called; the setters already
            // reject null arguments, so reaching here means a value was simply omitted.
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerActivityComponent(activityModule, appComponent);
        }
    }
}
