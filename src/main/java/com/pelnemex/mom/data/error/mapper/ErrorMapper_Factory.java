/*
 * javax.inject Provider that builds an ErrorMapper from a Context taken from contextProvider. get
 * fetches the Context anew and passes it to newInstance, so every call returns a fresh ErrorMapper
 * with no caching in this class.
 */
package com.pelnemex.mom.data.error.mapper;

import android.content.Context;

import javax.inject.Provider;

public final class ErrorMapper_Factory implements Provider {
    private final Provider<Context> contextProvider;

    public ErrorMapper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ErrorMapper_Factory create(Provider<Context> contextProvider) {
        return new ErrorMapper_Factory(contextProvider);
    }

    public static ErrorMapper newInstance(Context context) {
        return new ErrorMapper(context);
    }

    @Override
    public ErrorMapper get() {
        return newInstance(this.contextProvider.get());
    }
}
