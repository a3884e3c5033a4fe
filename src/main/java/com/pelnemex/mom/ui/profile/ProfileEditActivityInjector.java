package com.pelnemex.mom.ui.profile;

public interface ProfileEditActivityInjector {

	/**
	 * ProfileEditActivityBase casts the result of generatedComponent() to this type, so a mismatch throws
	 * ClassCastException.
	 */
	void injectProfileEditActivity(ProfileEditActivity profileEditActivity);

}
