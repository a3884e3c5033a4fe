/*
 * Walks from the Home tab to the score screen, using a day of usage supplied by UsageDay and its
 * Stats shadow. It waits for the server's score, then checks the first eleven row texts of the
 * score list. Finally it taps the first row's button, which must request the usage statistics
 * screen.
 */
package com.pelnemex.mom.ui.score

import android.widget.TextView
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.focus.FSteps
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.focus.FSteps.tapRow
import com.pelnemex.mom.ui.usage.UsageDay
import com.pelnemex.mom.ui.usage.UsagestatsActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

/** Home's "提升分数" opens the score screen, which scores today's usage and links each item to a fix. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [UsageDay.Stats::class])
class ImproveUsageScoreTest : SignedIn() {
    @Before fun setUp() { UsageDay.give() }

    @Test fun scoresTheDayAndOpensAFix() {
        val home = UsageDay.home()
        home.findViewById<TextView>(R.id.tvFixScore).performClick()
        // The click on Home only records a start request. The score activity is then built from
        // the intent that FSteps.opened returns for ScoreActivity.
        val score = Robolectric.buildActivity(ScoreActivity::class.java, FSteps.opened(ScoreActivity::class.java)).setup().get()
        // The score arrives after a server round trip, so the rows are read only once the score
        // text equals 68.
        TestServer.waitFor { score.findViewById<TextView>(R.id.tvScore).text == "68" }
        UsageDay.shot(score, "score")
        val list = score.findViewById<RecyclerView>(R.id.recyclerView)
        // 150 minutes on screen cost 2 points; 3 unlocks are good; the rest is normal
        assertEquals(listOf("屏幕使用时长 2小时30分钟", "今日共使用手机2小时30分钟", "-2", "查看", "加分项",
            "表现优秀", "1项", "点亮手机 3 次", "", "表现正常", "2项"), UiSteps.rows(list).take(11))

        // Taps the button inside row 0, the screen-time item whose texts are checked above.
        tapRow(list, 0, R.id.button)
        assertNotNull(FSteps.opened(UsagestatsActivity::class.java))
    }
}
