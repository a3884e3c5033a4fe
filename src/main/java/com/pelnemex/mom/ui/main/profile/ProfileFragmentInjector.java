package com.pelnemex.mom.ui.main.profile;

/**
 * Injects {@link ProfileFragment}.
 *
 */
public interface ProfileFragmentInjector {
    /**
     * The object from BaseProfileFragment.generatedComponent() must implement this, or the cast in inject throws.
     */
    void injectProfileFragment(ProfileFragment profileFragment);
}
