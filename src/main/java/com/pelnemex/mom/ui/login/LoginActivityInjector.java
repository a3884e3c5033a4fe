package com.pelnemex.mom.ui.login;

/**
 * Injects {@link LoginActivity}.
 *
 */
public interface LoginActivityInjector {
    /**
     * The object from BaseLoginActivity.generatedComponent() must implement this, or the cast in injectIfNeeded
     * throws.
     */
    void injectLoginActivity(LoginActivity loginActivity);
}
