/*
 * Static helpers that turn a color resource ID into a packed color int and a dimension resource ID
 * into pixels for a given Context.
 */
package com.andrognito.patternlockview.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 获取资源文件-9宫解锁控件
 */
public class ResourceUtils {

  /**
   * 获取颜色
   */
  public static int getColor(Context context, int colorId) {
    return ContextCompat.getColor(context, colorId);
  }

  /**
   * 获取尺寸
   */
  public static float getDimensionInPx(Context context, int dimenId) {
    // getDimension returns the unrounded float pixel value rather than an int.
    return context.getResources().getDimension(dimenId);
  }
}
