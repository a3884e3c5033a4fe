package com.pelnemex.mom.ui.setting;

public interface FocusSettingActivityInjector {

	/**
	 * FocusSettingActivityBase casts the result of generatedComponent() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectFocusSettingActivity(FocusSettingActivity focusSettingActivity);

}
