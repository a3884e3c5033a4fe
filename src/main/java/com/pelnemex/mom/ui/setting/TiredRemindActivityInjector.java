package com.pelnemex.mom.ui.setting;

public interface TiredRemindActivityInjector {

	/**
	 * TiredRemindActivityBase casts the result of generatedComponent() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectTiredRemindActivity(TiredRemindActivity tiredRemindActivity);

}
