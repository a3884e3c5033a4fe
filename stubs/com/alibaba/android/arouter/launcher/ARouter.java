// Stand-in for ARouter 1.5.x (com.alibaba:arouter-api): the real one loads its route tables from
// classes its annotation processor generates, found by scanning the APK's dex files. Here the
// routes come from the @Route annotations themselves (see core.LogisticsCenter).
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static volatile boolean hasInit = false;
    private static final ARouter INSTANCE = new ARouter();
    private static Context mContext;

    private ARouter() {
    }

    public static void init(Application application) {
        // The latest Application is kept (under Robolectric each test makes a new one).
        mContext = application;
        if (!hasInit) {
            LogisticsCenter.init(application);
            hasInit = true;
        }
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            // The library throws its own InitException here, with the same message.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            // The library throws its HandlerException here, and it also applies any
            // PathReplaceService.
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path);
    }

    public Object navigation(Context context, Postcard postcard, int requestCode) {
        return LogisticsCenter.navigation(context == null ? mContext : context, postcard, requestCode);
    }
}
