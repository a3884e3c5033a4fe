package com.pelnemex.mom.ui.setting;

public interface ChooseAppListActivityInjector {

	/**
	 * ChooseAppListActivityBase casts the result of generatedComponent() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectChooseAppListActivity(ChooseAppListActivity chooseAppListActivity);

}
