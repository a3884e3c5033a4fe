/*
 * A static factory that cannot be instantiated: the module builds the Retrofit, and a null result
 * throws instead of being returned.
 */
package com.pelnemex.mom.api;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provides the app's Retrofit from {@link ApiModule#provideRetrofit()}.
 */
public final class RetrofitProvider {
    private RetrofitProvider() {
    }

    public static Retrofit provide(ApiModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit());
    }
}
