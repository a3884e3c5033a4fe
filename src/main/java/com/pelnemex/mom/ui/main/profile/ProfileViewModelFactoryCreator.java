/*
 * Public static entry point that builds a ProfileViewModelFactory, whose constructor is visible
 * only inside this package.
 */
package com.pelnemex.mom.ui.main.profile;

import com.pelnemex.mom.ui.amount.AmountRepository;

public final class ProfileViewModelFactoryCreator {
    public static ProfileViewModelFactory newFactory(javax.inject.Provider<AmountRepository> provider) {
        return new ProfileViewModelFactory(provider);
    }
}
