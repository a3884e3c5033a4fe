/*
 * Gives a usage day through UsageDay, opens the Home tab and finds the NotificationService start
 * among the recorded service starts, then builds the service with that intent and runs its start
 * command. The foreground notification with id 1 must show today's total, gain one second for each
 * second of main-looper time, and save the total in lastTime. After destroy the service stops
 * counting and posting; a restart with a null intent carries on from lastTime.
 */
package com.pelnemex.mom.service

import android.app.NotificationManager
import android.os.Looper
import com.pelnemex.mom.ext.lastTime
import com.pelnemex.mom.ui.usage.UsageDay
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Home tab starts the screen-time notification with today's total, and it ticks on. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeNotificationTest : SignedIn() {
    @Before fun setUp() { UsageDay.give() }

    @Test fun showsTodaysScreenTime() {
        UsageDay.home()
        val app = RuntimeEnvironment.getApplication()
        // Reads recorded service starts until one is for NotificationService; the sequence ends at
        // the first null.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == NotificationService::class.java.name }
        assertNotNull("Home starts NotificationService", started)

        val controller = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        fun shown() = shadowOf(service).lastForegroundNotification.extras.getString("android.text")
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        // 150 minutes of usage read as 02:30:00.
        assertEquals("今天已经使用屏幕 02:30:00", shown())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("今天已经使用屏幕 02:30:01", notifications.getNotification(1).extras.getString("android.text"))
        // lastTime holds milliseconds: 150 minutes plus the 1000 ms just ticked.
        assertEquals(150 * UsageDay.MIN + 1000, lastTime)

        // Once destroyed, the service counts and posts no more.
        controller.destroy()
        // Notifications are cleared here, so anything posted after destroy would show in the count
        // below.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(150 * UsageDay.MIN + 1000, lastTime)
        assertEquals(0, notifications.size())
        // The system's sticky restart (no intent) goes on from the total so far.
        val restarted = Robolectric.buildService(NotificationService::class.java).create().get()
        // onStartCommand is called directly with a null intent, as for a sticky restart.
        restarted.onStartCommand(null, 0, 2)
        // The text resumes from lastTime at 02:30:01 instead of starting over.
        assertEquals("今天已经使用屏幕 02:30:01", shadowOf(restarted).lastForegroundNotification.extras.getString("android.text"))
    }
}
