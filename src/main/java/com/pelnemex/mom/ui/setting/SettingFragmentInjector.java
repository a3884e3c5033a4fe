package com.pelnemex.mom.ui.setting;

public interface SettingFragmentInjector {

	/**
	 * SettingFragmentBase casts the result of generatedComponent() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectSettingFragment(SettingFragment settingFragment);

}
