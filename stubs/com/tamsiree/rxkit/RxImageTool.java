// Stand-in for RxTool's RxKit com.tamsiree.rxkit.RxImageTool (the two members this app calls),
// done by utilcode's ImageUtils.
package com.tamsiree.rxkit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ImageUtils;

public class RxImageTool {
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        return ImageUtils.drawable2Bitmap(drawable);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        return ImageUtils.bitmap2Bytes(bitmap, format, 100);
    }
}
