/*
 * Sets up WorkManager and the PomodoroService binding by hand, then builds MainActivity through
 * its full setup lifecycle.
 */
package com.pelnemex.mom

import android.content.ComponentName
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkManagerInitializer
import com.pelnemex.mom.service.PomodoroService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity as Android would after sign-in (call TestServer.signIn first). */
object MainScreen {
    /** The PomodoroService the main screen is bound to (the system hands it notification intents). */
    lateinit var service: PomodoroService

    fun start(): ActivityController<MainActivity> {
        // Android runs the manifest's WorkManager initializer before the app; Robolectric doesn't,
        // and WorkManager's singleton outlives a test in the sandbox.
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(WorkManagerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        // setupService creates the service and runs onCreate; keeping it in service lets tests
        // inspect the same instance with shadowOf.
        service = Robolectric.setupService(PomodoroService::class.java)
        // Makes every bindService to PomodoroService receive this instance's binder, so the
        // activity's binding reaches the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PomodoroService::class.java), service.onBind(null))
        // setup runs create, start, post-create and resume, and makes the activity visible.
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }
}
