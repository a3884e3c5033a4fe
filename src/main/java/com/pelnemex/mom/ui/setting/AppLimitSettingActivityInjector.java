package com.pelnemex.mom.ui.setting;

public interface AppLimitSettingActivityInjector {

	/**
	 * AppLimitSettingActivityBase casts the result of generatedComponent() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectAppLimitSettingActivity(AppLimitSettingActivity appLimitSettingActivity);

}
