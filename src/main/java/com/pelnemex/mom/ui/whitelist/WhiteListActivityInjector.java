package com.pelnemex.mom.ui.whitelist;

/**
 * WhiteListBaseActivity casts the object from generatedComponent() to this interface before injecting.
 */
public interface WhiteListActivityInjector  {

  void inject(WhiteListActivity whiteListActivity);
}
