/*
 * Checks the periodic unique work named UserTime that the main screen enqueues. The first test
 * runs that work at once through WorkManagerImpl, as the scheduler would when the period comes
 * round, then polls the server until the user's reported time reads 15. The second checks that
 * starting the main screen again keeps the same enqueued work id rather than adding or replacing
 * work.
 */
package com.pelnemex.mom

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen schedules the periodic UserTimeWorker, which reports 15 minutes to api/addUseTime. */
@RunWith(RobolectricTestRunner::class)
class ReportUsageTimeTest : SignedIn() {
    /**
     * get() blocks on the future; the list holds every WorkInfo under the unique name.
     */
    private fun work() = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("UserTime").get()

    @Test fun workerReportsUseTime() {
        com.pelnemex.mom.ui.focus.FSteps.startMain()
        val info = work().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        // What JobScheduler does when the period comes round.
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).startWork(info.id.toString())
        // Re-posts addUseTime with userTime 0 on each pass and stops once the reply's userTime is
        // 15, the amount the worker reports.
        TestServer.waitFor { TestServer.post(server, "addUseTime", "{\"userTime\":0}")["userTime"].asInt == 15 }
    }

    @Test fun secondStartKeepsEnqueuedWork() {
        val first = MainScreen.start()
        val id = work().single().id
        first.pause().stop().destroy()
        org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup()
        // A single, unchanged id shows the second start neither enqueued more work nor replaced
        // the first.
        assertEquals(listOf(id), work().map { it.id })
    }
}
