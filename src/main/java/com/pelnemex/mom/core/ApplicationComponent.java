package com.pelnemex.mom.core;

/**
 * Root component, built once per application by BaseHiltApplication.
 */
public abstract class ApplicationComponent implements AppInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
