package com.pelnemex.mom.ui.pay;

public interface PayLockActivityInjector {

	/**
	 * PayLockActivityBase casts the result of generatedComponent() to this type; any mismatch throws
	 * ClassCastException.
	 */
	void injectPayLockActivity(PayLockActivity payLockActivity);

}
