package com.pelnemex.mom

import com.pelnemex.mom.ui.focus.FSteps
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProbeFTest {
    @Test fun probe() {
        for (w in shadowOf(FSteps.app).registeredReceivers) {
            val f = w.intentFilter
            println("PROBEF " + w.broadcastReceiver.javaClass.name + " actions=" + (0 until f.countActions()).map { f.getAction(it) } + " schemes=" + (0 until f.countDataSchemes()).map { f.getDataScheme(it) })
        }
        println("PROBEF launch=" + FSteps.app.packageManager.getLaunchIntentForPackage(FSteps.app.packageName))
    }
}
