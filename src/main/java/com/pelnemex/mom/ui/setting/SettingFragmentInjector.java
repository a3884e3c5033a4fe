package com.pelnemex.mom.ui.setting;

public interface SettingFragmentInjector {

	/**
	 * SettingFragmentBase casts the result of c() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectSettingFragment(SettingFragment settingFragment);

}
