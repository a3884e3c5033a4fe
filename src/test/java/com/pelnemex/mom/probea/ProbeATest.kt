package com.pelnemex.mom.probea

import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.io.IOException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeATest {
    @Test fun probe() {
        val old = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> { println("PROBEA select $uri"); return listOf(Proxy.NO_PROXY) }
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) { println("PROBEA failed $uri $ioe") }
        })
        org.robolectric.shadows.ShadowLog.stream = System.out
        val a = org.robolectric.Robolectric.buildActivity(com.pelnemex.mom.ui.splash.SplashActivity::class.java).setup()
        for (i in 0 until 40) { Thread.sleep(1000); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() }
        Thread.getAllStackTraces().forEach { (t, st) -> if (t.name.startsWith("Bugly")) println("PROBEA " + t.name + " " + st.take(8).joinToString(" < ")) }
        ProxySelector.setDefault(old)
    }
}
