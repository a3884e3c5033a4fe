package com.pelnemex.mom.ui.main.profile;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.pelnemex.mom.ui.amount.AmountRepository;

public final class ProfileViewModelFactory implements ViewModelAssistedFactory<ProfileViewModel> {
    private final g.a.a<AmountRepository> provider;

    ProfileViewModelFactory(g.a.a<AmountRepository> provider) {
        this.provider = provider;
    }

    @Override
    public ProfileViewModel create(SavedStateHandle handle) {
        return new ProfileViewModel(provider.get());
    }
}
