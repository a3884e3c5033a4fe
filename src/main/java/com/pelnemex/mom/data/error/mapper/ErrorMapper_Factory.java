package com.pelnemex.mom.data.error.mapper;

import android.content.Context;

import g.a.a;

public final class ErrorMapper_Factory implements a {
    private final a<Context> contextProvider;

    public ErrorMapper_Factory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ErrorMapper_Factory create(a<Context> contextProvider) {
        return new ErrorMapper_Factory(contextProvider);
    }

    /**
     * Builds an ErrorMapper directly from a Context, without going through the stored provider.
     */
    public static ErrorMapper newInstance(Context context) {
        return new ErrorMapper(context);
    }

    @Override
    public ErrorMapper get() {
        return newInstance(this.contextProvider.get());
    }
}
