package com.andrognito.patternlockview.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 获取资源文件-9宫解锁控件
 */
public class b {

  /**
   * 获取颜色
   */
  public static int a(Context context, int colorId) {
    // Returns the resolved color int for the context's theme.
    return ContextCompat.getColor(context, colorId);
  }

  /**
   * 获取尺寸
   */
  public static float b(Context context, int dimenId) {
    // The dimension comes back in pixels as a float, already scaled for the display.
    return context.getResources().getDimension(dimenId);
  }
}
