/*
 * Component type that survives configuration changes, hands out activity component builders and a
 * retained lifecycle; ActivityRetainedComponentImpl extends it.
 */
package com.pelnemex.mom.core;

public abstract class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
