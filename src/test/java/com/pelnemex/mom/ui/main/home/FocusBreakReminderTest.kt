/*
 * Checks the reminder path of an over-used limited app: with tiredRemindFocus on, the supervision
 * loop shows the reminder float instead of a lock. Its confirm closes the float and brings back
 * MainActivity with the focus-setting popup open. The thresholds and the limit are posted to the
 * test server before startMain so the loop sees them.
 */
package com.pelnemex.mom.ui.main.home

import android.view.View
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import com.pelnemex.mom.ui.focus.FocusSettingPopup
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** With "remind to focus" on, an over-used limited app gets the reminder, whose confirm opens the focus picker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FocusBreakReminderTest : SignedIn() {
    private val tag = "timing_tired_remind_popup"

    
    @Test fun reminderOpensTheFocusPicker() {
        post(server, "setTired", """{"config":{"dailyDuration":600,"dailyLighten":1000,"longestContinuous":600}}""")
        // A 1-minute daily limit with 100 allowed launches, so usage time alone trips it.
        post(server, "saveDurationLimit", """{"name":"少刷视频","apps":["org.example.video"],"dailyDuration":1,"dailyLightenCount":100,"weekday":[1,2,3,4,5,6,7]}""")
        preferences.superviseAppPopupRemind = true
        preferences.tiredRemindFocus = true
        FSteps.install("org.example.video", "视频")
        // One session from 5 to 2 minutes ago: 3 minutes and 1 launch, the figures the description
        // shows.
        FSteps.usedNow("org.example.video", 5 to 2)
        val main = FSteps.startMain()

        assertTrue(FSteps.tickUntil { EasyFloat.isShow(tag) })
        val view = EasyFloat.getFloatView(tag)!!
        assertEquals("视频 已经使用 3分钟，启动1次，超过任务 [少刷视频](疲劳限制任务)的限制，开启专注休息一下吧",
            view.findViewById<TextView>(R.id.tv_description).text.toString())
        FSteps.shot(view.rootView, "job33-focus-break-reminder")
        view.findViewById<View>(R.id.tvConfirm).performClick()
        FSteps.idle(1)
        assertFalse(EasyFloat.isShow(tag))
        FSteps.started(MainActivity::class.java)
        // The popup is looked up in MainActivity's own window, where the confirm opened it.
        assertNotNull(FSteps.find(main.window.decorView, FocusSettingPopup::class.java))
    }
}
