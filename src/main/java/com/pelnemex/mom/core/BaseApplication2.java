package com.pelnemex.mom.core;

public abstract class BaseApplication2 extends com.pelnemex.mom.widget.BaseApplication implements f.a.c.b {
	/**
	 * The supplier builds the ApplicationComponent from this application instance.
	 */
	private final f.a.b.c.d.d_2 componentManager = new f.a.b.c.d.d_2(
			new f.a.b.c.d.e_2() {
				@Override
				public Object get() {
					ApplicationComponentImpl.ApplicationComponentBuilder builder =
							ApplicationComponentImpl.builder();
					builder.applicationContextModule(
							new f.a.b.c.e.a(BaseApplication2.this));
					return (ApplicationComponent) builder.build();
				}
			});

	public final f.a.b.c.d.d_2 getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object c() {
		return getComponentManager().c();
	}

	@Override
	public void onCreate() {
		// 在父类 onCreate 之前完成注入
		AppInjector injector = (AppInjector) c();
		// Runs before super.onCreate, so the component exists before the base class starts.
		f.a.c.d_2.a(this);
		// The cast means only App may extend this class.
		injector.inject((App) this);
		super.onCreate();
	}
}
