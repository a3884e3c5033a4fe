package com.pelnemex.mom.ui.main.profile;

import com.pelnemex.mom.ui.amount.AmountRepository;

public final class ProfileViewModelFactoryCreator implements g.a.a {
    /**
     * Public way to build the factory, whose constructor is package-private.
     */
    public static ProfileViewModelFactory newFactory(g.a.a<AmountRepository> provider) {
        return new ProfileViewModelFactory(provider);
    }
}
