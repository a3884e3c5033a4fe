/*
 * A static factory that delegates to the module. checkNotNullFromProvides throws on a null
 * ApiService, so callers never receive null.
 */
package com.pelnemex.mom.api;

import com.pelnemex.mom.data.api.ApiService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provides the ApiService proxy from {@link ApiModule#createApiService(Retrofit)}.
 */
public final class ApiServiceProvider {
    private ApiServiceProvider() {
    }

    public static ApiService provide(ApiModule module, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.createApiService(retrofit));
    }
}
