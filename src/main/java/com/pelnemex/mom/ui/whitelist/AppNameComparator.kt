/*
 * Orders AppUsage items by appName using a Collator for the China locale, so Chinese names sort in
 * collation order.
 */
package com.pelnemex.mom.ui.whitelist

import com.pelnemex.mom.data.response.AppUsage
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class AppNameComparator : Comparator<AppUsage> {

    private var collator: Collator = Collator.getInstance(Locale.CHINA)

    override fun compare(app1: AppUsage, app2: AppUsage): Int {
        val appName1 = app1.appName
        val appName2 = app2.appName
        // The Collator's result is reduced to exactly 1, -1 or 0.
        if (collator.compare(appName1, appName2) > 0) run { return 1 }
        if (collator.compare(appName1, appName2) < 0) run { return -1 }
        return 0
    }
}
