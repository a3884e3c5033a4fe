package com.pelnemex.mom.ui.usage;

import f.b.c;

import g.a.a;

public final class UsageViewModelNameProvider implements a {

  /**
   * Returns the same string as UsageViewModelName, after passing it to c.e.
   */
  public static String getViewModelKey() {
    String name = UsageViewModelName.getViewModelName();
    c.e(name);
    return name;
  }
}
