/*
 * Request body listing the focus item types to fetch, using the constants below.
 */
package com.pelnemex.mom.data.request

class FocusListRequest(
    val type: List<Int>
) {
    companion object {
        const val NORMAL_TYPE = 1
        const val POMODORO_TYPE = 2
        const val TIMING_TYPE = 3
    }
}
