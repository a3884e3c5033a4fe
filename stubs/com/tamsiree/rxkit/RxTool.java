// Stand-in for RxTool's RxKit (com.github.tamsiree.RxTool:RxKit, JitPack only): RxTool.init keeps
// the application context for the other Rx* tools.
package com.tamsiree.rxkit;

import android.annotation.SuppressLint;
import android.content.Context;

public class RxTool {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("should be initialized in application");
    }
}
