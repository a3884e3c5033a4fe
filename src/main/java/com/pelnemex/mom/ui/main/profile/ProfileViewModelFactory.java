/*
 * Builds ProfileViewModel instances for Hilt's ViewModel lookup. Each create call takes an
 * AmountRepository from the provider and passes it to a new ProfileViewModel.
 */
package com.pelnemex.mom.ui.main.profile;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.pelnemex.mom.ui.amount.AmountRepository;

public final class ProfileViewModelFactory implements ViewModelAssistedFactory<ProfileViewModel> {
    private final javax.inject.Provider<AmountRepository> provider;

    /**
     * Package-private; code outside the package builds one through
     * ProfileViewModelFactoryCreator.newFactory.
     */
    ProfileViewModelFactory(javax.inject.Provider<AmountRepository> provider) {
        this.provider = provider;
    }

    @Override
    public ProfileViewModel create(SavedStateHandle handle) {
        return new ProfileViewModel(provider.get());
    }
}
