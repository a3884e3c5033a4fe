package com.pelnemex.mom.ui.setting;

public interface ChooseAppListActivityInjector {

	/**
	 * ChooseAppListActivityBase casts the result of c() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectChooseAppListActivity(ChooseAppListActivity chooseAppListActivity);

}
