/*
 * Follows the service's timer through the lock overlay, the EasyFloat window named
 * lock_float_popup, and through the foreground notification. The helpers read overlay texts, count
 * a stopped foreground as no notification, and press a notification action by handing its saved
 * intent to onStartCommand. The cases cover a pomodoro run with pause and resume, a plain session
 * and the stop action. A last case checks that a destroyed main screen lets go of its service
 * binding and LiveData observers.
 */
package com.pelnemex.mom.widget

import android.app.Notification
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** The service's timer runs the item's phases; the overlay and the notification follow it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["kotlinx.coroutines.channels"]) // the timer's ticker reads Robolectric's clock
class FocusTimerTest : SignedIn() {
    private fun text(id: Int) = EasyFloat.getFloatView("lock_float_popup")!!.findViewById<TextView>(id).text.toString()
    /**
     * Gives null once the service has left the foreground, even though its last notification is
     * still recorded.
     */
    private fun notification(): Notification? = shadowOf(MainScreen.service).lastForegroundNotification
        ?.takeIf { !shadowOf(MainScreen.service).isForegroundStopped }
    private fun actions() = notification()!!.actions.map { it.title.toString() }
    private fun tap(action: String) {
        // Only the PendingIntent's saved intent is used: it is delivered straight to the service,
        // not sent through the PendingIntent.
        val intent = shadowOf(notification()!!.actions.single { it.title == action }.actionIntent).savedIntent
        MainScreen.service.onStartCommand(intent, 0, 1)
        TestServer.waitFor { true }
    }

    @Test fun pomodoroRunsFocusBreakFocusAndEnds() {
        SessionSteps.preset(server, 2, 2, 1, 2)
        SessionSteps.sounds()
        val overlay = SessionSteps.start(com.pelnemex.mom.ui.focus.FSteps.startMain(), 0, 2)
        // Trace in one-second steps: the first focus starts at 02:00, so 30 steps show 01:30.
        // While paused, 10 steps change nothing. After resuming, 90 more end the focus and the
        // break shows 01:00. Then 60 more start the second focus at 02:00, and its 120 steps end
        // the session.
        SessionSteps.advance(30)
        assertEquals("01:30", text(R.id.countDownView))
        assertEquals("专注中", text(R.id.modeText))
        assertEquals(listOf("暂停", "停止"), actions())
        com.pelnemex.mom.ui.focus.FSteps.shot(overlay, "21-focus-timer")

        tap("暂停")
        SessionSteps.advance(10)
        assertEquals("01:30", text(R.id.countDownView))
        assertEquals(listOf("继续", "停止"), actions())
        tap("继续")
        SessionSteps.advance(90)
        assertEquals("休息中", text(R.id.modeText))
        assertEquals("01:00", text(R.id.countDownView))

        SessionSteps.advance(60)
        assertEquals("专注中", text(R.id.modeText))
        assertEquals("02:00", text(R.id.countDownView))
        SessionSteps.advance(120)
        assertNull(EasyFloat.getFloatView("lock_float_popup"))
        assertNull(notification())
    }

    @Test fun destroyedMainScreenLetsGoOfServiceAndData() {
        val main = MainScreen.start()
        val data = main.get().viewModel.run { listOf(planListLive, appUsageListLive) }
        main.pause().stop().destroy()
        assertEquals(false, main.get() in shadowOf(RuntimeEnvironment.getApplication()).boundServiceConnections)
        assertEquals(listOf(false, false), data.map { it.hasObservers() })
    }

    @Test fun normalSessionCountsDownAndEnds() {
        SessionSteps.preset(server, 1, 1)
        SessionSteps.sounds()
        SessionSteps.start(MainScreen.start().get(), 0, 2)
        SessionSteps.advance(20)
        // The session lasts one minute here, so 20 steps leave 00:40 and the remaining 40 end it.
        assertEquals("00:40", text(R.id.countDownView))
        SessionSteps.advance(40)
        assertNull(EasyFloat.getFloatView("lock_float_popup"))
    }

    @Test fun stopActionEndsSession() {
        SessionSteps.preset(server, 1, 1)
        SessionSteps.sounds()
        SessionSteps.start(MainScreen.start().get(), 0, 2)
        SessionSteps.advance(5)
        tap("停止")
        assertNull(EasyFloat.getFloatView("lock_float_popup"))
        assertNull(notification())
    }
}
