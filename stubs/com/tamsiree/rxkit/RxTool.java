// Stand-in for RxTool's RxKit (com.github.tamsiree.RxTool:RxKit, JitPack only): RxTool.init, which
// the app calls at start. The only other tool used here (RxImageTool) needs no context, so none is
// kept.
package com.tamsiree.rxkit;

import android.content.Context;

public class RxTool {
    public static void init(Context context) {
    }
}
