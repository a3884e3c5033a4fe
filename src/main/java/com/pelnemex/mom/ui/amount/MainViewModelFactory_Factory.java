/*
 * Static helper that wraps a repository provider in a new MainViewModelFactory.
 */
package com.pelnemex.mom.ui.amount;

import javax.inject.Provider;

public final class MainViewModelFactory_Factory {
  public static MainViewModelFactory newInstance(Provider<AmountRepository> repositoryProvider) {
    return new MainViewModelFactory(repositoryProvider);
  }
}
