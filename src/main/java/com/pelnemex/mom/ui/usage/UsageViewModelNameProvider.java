package com.pelnemex.mom.ui.usage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsageViewModelNameProvider implements Provider<String> {

  /**
   * Returns the same string as UsageViewModelName, after checking it is not null.
   */
  public static String getViewModelKey() {
    String name = UsageViewModelName.getViewModelName();
    Preconditions.checkNotNullFromProvides(name);
    return name;
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
