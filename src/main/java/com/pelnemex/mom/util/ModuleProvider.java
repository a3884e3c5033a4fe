package com.pelnemex.mom.util;

import e.c.a.c.l;

public final class ModuleProvider
{

    public static final ModuleProvider instance = new ModuleProvider();

    private ModuleProvider()
    {}

    /**
     * Builds a new l on every call; nothing is cached.
     */
    public final l provideConverter()
    {
        return new l();
    }
}
