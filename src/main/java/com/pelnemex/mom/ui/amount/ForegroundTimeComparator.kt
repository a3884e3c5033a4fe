/*
 * Sorts ApplicationData by timeInForeground, longest first, because compareValues gets b before a,
 * so 30 comes before 10.
 */
package com.pelnemex.mom.ui.amount

import com.pelnemex.mom.data.response.ApplicationData

class ForegroundTimeComparator<T> : Comparator<ApplicationData> {
    override fun compare(a: ApplicationData, b: ApplicationData): Int {
        return compareValues(b.timeInForeground, a.timeInForeground)
    }
}
