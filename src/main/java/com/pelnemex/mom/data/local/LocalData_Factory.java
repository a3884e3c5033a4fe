/*
 * javax.inject Provider that builds a LocalData from a Context taken from contextProvider. get
 * fetches the Context on each call and hands it to newInstance, so every call yields a new
 * LocalData; nothing is cached here.
 */
package com.pelnemex.mom.data.local;

import android.content.Context;

import javax.inject.Provider;

public final class LocalData_Factory implements Provider {
    private final Provider<Context> contextProvider;

    public LocalData_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocalData_Factory create(Provider<Context> contextProvider) {
        return new LocalData_Factory(contextProvider);
    }

    public static LocalData newInstance(Context context) {
        return new LocalData(context);
    }

    @Override
    public LocalData get() {
        return newInstance(this.contextProvider.get());
    }
}
