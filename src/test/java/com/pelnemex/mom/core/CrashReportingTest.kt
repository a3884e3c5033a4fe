/*
 * Reads back Bugly's CrashReport state: the app id set during App.onCreate, and the user id the
 * main screen copies from preferences when a signed-in user opens it.
 */
package com.pelnemex.mom.core

import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.tencent.bugly.crashreport.CrashReport
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bugly is set up by App.onCreate; the main screen gives it the signed-in user's id. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingTest : Served() {
    @Test fun appInitialisesBugly() {
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID())
    }

    @Test fun mainScreenSetsUserId() {
        TestServer.signIn(server)
        // signIn stores no userId, so the id is set directly before the main screen reads it.
        preferences.userId = "user-63"
        MainScreen.start()
        assertEquals("user-63", CrashReport.getUserId())
    }
}
