package com.pelnemex.mom.ui.pay;

public interface PayReleaseTiredActivityInjector {

	/**
	 * PayReleaseTiredActivityBase casts the result of generatedComponent() to this type; a mismatch throws
	 * ClassCastException.
	 */
	void injectPayReleaseTiredActivity(PayReleaseTiredActivity payReleaseTiredActivity);

}
