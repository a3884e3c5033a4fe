package com.pelnemex.mom.ui.main.task

import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.TestServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeGTest {
    @Test fun main() {
        val server = TestServer.start()
        TestServer.signIn(server)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.findViewById<android.view.View>(com.pelnemex.mom.R.id.task)?.performClick()
        TestServer.waitFor { true }
        println("PROBEG " + a.supportFragmentManager.fragments)
        server.stop()
    }
}
