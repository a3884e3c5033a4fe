package com.pelnemex.mom

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeDTest {
    @Test fun plain() {
        val server = TestServer.start()
        TestServer.signIn(server)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(androidx.work.impl.WorkManagerInitializer::class.java)
        try {
            val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            TestServer.waitFor(2000) { false }
        } catch (e: Throwable) { e.printStackTrace(System.out) }
        server.stop()
    }
    @Test fun bound() {
        val server = TestServer.start()
        TestServer.signIn(server)
        try {
            val a = MainScreen.start().get()
            println("PROBE frags " + a.supportFragmentManager.fragments)
            TestServer.waitFor(2000) { false }
        } catch (e: Throwable) { e.printStackTrace(System.out) }
        server.stop()
    }
}
