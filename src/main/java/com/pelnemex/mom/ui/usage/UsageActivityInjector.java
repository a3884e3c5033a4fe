package com.pelnemex.mom.ui.usage;

/**
 * UsageBaseActivity casts the object from generatedComponent() to this interface before injecting.
 */
public interface UsageActivityInjector  {

  void inject(UsagestatsActivity usagestatsActivity);
}
