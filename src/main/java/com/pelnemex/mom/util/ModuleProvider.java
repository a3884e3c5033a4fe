package com.pelnemex.mom.util;

import com.qiniu.android.storage.UploadManager;

public final class ModuleProvider
{

    public static final ModuleProvider instance = new ModuleProvider();

    private ModuleProvider()
    {}

    /**
     * Builds a new UploadManager on every call; nothing is cached.
     */
    public final UploadManager provideConverter()
    {
        return new UploadManager();
    }
}
