/*
 * Supplies the fully qualified view model name as a constant string.
 */
package com.pelnemex.mom.ui.usage;

public final class UsageViewModelName {

  public static String getViewModelName() {
    return "com.pelnemex.mom.ui.usage.UsageViewModel";
  }

}
