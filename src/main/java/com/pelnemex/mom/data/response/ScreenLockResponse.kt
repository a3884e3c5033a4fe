package com.pelnemex.mom.data.response

/**
 *
 * @Description:    息屏时长
 */

class ScreenLockResponse(
    val totalScreenTimeSum:String,
    val totalUserCount:String,
    val lastUseTime:String,
    val longestUseTimeSum:String
) {
}
