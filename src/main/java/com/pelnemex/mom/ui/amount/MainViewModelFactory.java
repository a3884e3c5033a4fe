/*
 * Hilt assisted factory that builds a MainViewModel from the AmountRepository returned by
 * provider.get() on each create call. The SavedStateHandle argument goes unused.
 */
package com.pelnemex.mom.ui.amount;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class MainViewModelFactory implements ViewModelAssistedFactory<MainViewModel> {
  private final Provider<AmountRepository> provider;

  MainViewModelFactory(Provider<AmountRepository> repositoryProvider) {
    this.provider = repositoryProvider;
  }

  @Override
  public MainViewModel create(SavedStateHandle handle) {
    return new MainViewModel(provider.get());
  }
}
