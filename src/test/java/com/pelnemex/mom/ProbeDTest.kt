package com.pelnemex.mom

import android.app.Application
import android.content.ComponentName
import com.pelnemex.mom.service.PomodoroService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProbeDTest {
    @Test fun plain() {
        val server = TestServer.start()
        TestServer.signIn(server)
        try {
            val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            println("PROBE plain ok " + a.supportFragmentManager.fragments)
        } catch (e: Throwable) { e.printStackTrace(System.out) }
        server.stop()
    }
    @Test fun bound() {
        val server = TestServer.start()
        TestServer.signIn(server)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PomodoroService::class.java), Robolectric.setupService(PomodoroService::class.java).onBind(null))
        try {
            val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            TestServer.waitFor { false }
        } catch (e: Throwable) { e.printStackTrace(System.out) }
        server.stop()
    }
}
