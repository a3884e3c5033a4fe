/*
 * Mutable pair of an app icon Drawable and an android UsageStats record; both public fields stay
 * null until assigned.
 */
package com.pelnemex.mom.data.response;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

public class MyUsageStats {
    public Drawable appIcon;
    public UsageStats usageStats;
}
