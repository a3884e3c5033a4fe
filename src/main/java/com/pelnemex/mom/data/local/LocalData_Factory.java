package com.pelnemex.mom.data.local;

import android.content.Context;

import g.a.a;

public final class LocalData_Factory implements a {
    private final a<Context> contextProvider;

    public LocalData_Factory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocalData_Factory create(a<Context> contextProvider) {
        return new LocalData_Factory(contextProvider);
    }

    /**
     * Builds LocalData directly from a Context, bypassing the stored provider.
     */
    public static LocalData newInstance(Context context) {
        return new LocalData(context);
    }

    @Override
    public LocalData get() {
        // Each call reads the provider again and returns a fresh LocalData; nothing is cached.
        return newInstance(this.contextProvider.get());
    }
}
