package com.pelnemex.mom.ui.main.home;

/**
 * Injects {@link HomeFragment}.
 *
 */
public interface HomeFragmentInjector {
    /**
     * The object from BaseHomeFragment.generatedComponent() must implement this, or the cast in inject throws.
     */
    void injectHomeFragment(HomeFragment homeFragment);
}
