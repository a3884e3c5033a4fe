/*
 * Seeds the music, ring and penalty preferences, builds the focus settings hub and checks that
 * their texts appear somewhere in its view tree. It then clicks the notification-shield switch and
 * the penalty row, which must request the amount screen.
 */
package com.pelnemex.mom.ui.setting

import androidx.appcompat.widget.SwitchCompat
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.amount.AmountActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** The hub shows each setting from its one preference and opens the sub-screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FocusSettingsHubTest : SignedIn() {
    @Test fun showsSettingsAndOpensScreens() {
        preferences.backgroundMusicName = "海浪"
        preferences.startRingName = "钟声"
        preferences.endRingName = "木鱼"
        preferences.unlockPenaltyAmount = 5
        val hub = Robolectric.buildActivity(FocusSettingActivity::class.java).setup().get()
        val texts = UiSteps.texts(hub.window.decorView)
        // The penalty amount 5 is shown as "5元". containsAll ignores order and position, so only
        // the presence of each text is checked.
        assertTrue(texts.containsAll(listOf("海浪", "钟声", "木鱼", "5元")))
        FSteps.shot(hub, "job50-focus-settings")

        hub.findViewById<SwitchCompat>(R.id.shieldNotifyBtn).performClick()
        // The preference is checked immediately after the click, with no wait in between.
        assertTrue(preferences.shieldNotify)
        hub.findViewById<android.view.View>(R.id.penaltyLayout).performClick()
        // The start request is read from the application shadow's list of started activities.
        assertEquals(AmountActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
