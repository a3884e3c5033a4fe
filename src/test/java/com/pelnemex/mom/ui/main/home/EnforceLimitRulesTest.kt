/*
 * Exercises the cases where a launch-count limit must stay quiet. blocked saves one limit with the
 * given weekdays and launch count, optionally records a payment for it made just now, fakes three
 * one-minute launches of the video app and reports whether the lock float showed. prepare sets the
 * shared thresholds and switches before each test.
 */
package com.pelnemex.mom.ui.main.home

import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** When a limited app is blocked: launch counts count for any app; not on other days; not once paid today. */
@RunWith(RobolectricTestRunner::class)
class EnforceLimitRulesTest : SignedIn() {
    private val tag = "lock_limit_popup"

    @Before fun prepare() {
        post(server, "setTired", """{"config":{"dailyDuration":600,"dailyLighten":1000,"longestContinuous":600}}""")
        preferences.superviseAppPopupRemind = true
        preferences.tiredRemindFocus = false
        preferences.tiredLockApp = true
        FSteps.install("org.example.video", "视频")
    }

    /**
     * The paid case writes unlockTasks, which would otherwise carry into later tests.
     */
    @After fun reset() { preferences.unlockTasks = "[]" }

    /** One limit on the video app: [days] as JSON, 60 min, at most [launches] launches; whether it gets blocked. */
    private fun blocked(days: String, launches: Int, vararg sessions: Pair<Int, Int>, paid: Boolean = false): Boolean {
        // The server's id for the new task links the payment entry to it.
        val id = post(server, "saveDurationLimit", """{"name":"少刷视频","apps":["org.example.video"],"dailyDuration":60,"dailyLightenCount":$launches,"weekday":$days}""")["id"]
        // a penalty paid today for this task (as the penalty screen stores it)
        if (paid) preferences.unlockTasks = """[{"id":$id,"isPay":true,"payTime":${System.currentTimeMillis()}}]"""
        FSteps.usedNow("org.example.video", *sessions)
        FSteps.startMain()
        return FSteps.tickUntil(9) { EasyFloat.isShow(tag) }
    }

    private val everyDay = "[1,2,3,4,5,6,7]"

    /**
     * Three launches pass the limit of 2, and 3 minutes stay under the 60-minute limit.
     */
    @Test fun tooManyLaunchesAreBlocked() = assertTrue(blocked(everyDay, 2, 9 to 8, 7 to 6, 5 to 4))

    @Test fun notBlockedOnOtherDays() {
        // Converts Calendar's Sunday-first 1..7 to Monday-first 1..7: Sunday 1 gives (1+5)%7+1 =
        // 7, Monday 2 gives 1.
        val today = (Calendar.getInstance()[Calendar.DAY_OF_WEEK] + 5) % 7 + 1
        // today % 7 + 1 is the next weekday, wrapping 7 to 1, so the task's only day is never
        // today.
        assertFalse(blocked("[${today % 7 + 1}]", 2, 9 to 8, 7 to 6, 5 to 4))
    }

    /**
     * Same use as tooManyLaunchesAreBlocked, but the payment made today lifts the block.
     */
    @Test fun notBlockedOncePaidToday() = assertFalse(blocked(everyDay, 2, 9 to 8, 7 to 6, 5 to 4, paid = true))
}
