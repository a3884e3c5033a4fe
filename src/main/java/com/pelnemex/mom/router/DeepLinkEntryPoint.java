/*
 * Entry point through which a DeepLinkActivity receives its injected dependencies.
 */
package com.pelnemex.mom.router;

public interface DeepLinkEntryPoint {
    void injectDeepLink(DeepLinkActivity activity);
}
