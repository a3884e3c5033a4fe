/*
 * Owns the app-wide dependency component and injects the App instance before the parent class's
 * onCreate runs. The component manager calls the supplier on the first generatedComponent() call
 * and returns that same component afterwards. The lookup in onCreate is therefore what builds it,
 * and all later lookups share it.
 */
package com.pelnemex.mom.core;

public abstract class BaseHiltApplication extends com.pelnemex.mom.widget.BaseApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	/**
	 * The supplier builds the ApplicationComponent from this application instance.
	 */
	private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
			new dagger.hilt.android.internal.managers.ComponentSupplier() {
				@Override
				public Object get() {
					ApplicationComponentImpl.ApplicationComponentBuilder builder =
							ApplicationComponentImpl.builder();
					// The application context module is handed this instance, so bindings for the
					// application context resolve to this object.
					builder.applicationContextModule(
							new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseHiltApplication.this));
					return builder.build();
				}
			});

	public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public void onCreate() {
		// 在父类 onCreate 之前完成注入
		AppInjector injector = (AppInjector) generatedComponent();
		// Runs before super.onCreate, so the component exists before the base class starts.
		// The cast means only App may extend this class.
		injector.inject((App) this);
		super.onCreate();
	}
}
