/*
 * Activity extension properties that look up the score screen's views by id on each read, with no
 * caching. recyclerView has the same name and body in several layout packages, so whichever one is
 * imported reads R.id.recyclerView from the current content view.
 */
package kotlinx.android.synthetic.main.activity_score

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.pelnemex.mom.R
import com.pelnemex.mom.widget.ArcSeekBar

// Views of layout activity_score, as the Kotlin Android Extensions plugin exposed them
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.ivScoreNotice: ImageView get() = findViewById(R.id.ivScoreNotice)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.circularProgressBar: CircularProgressBar get() = findViewById(R.id.circularProgressBar)
val Activity.arcSeekBar: ArcSeekBar get() = findViewById(R.id.arcSeekBar)
val Activity.tvScore: TextView get() = findViewById(R.id.tvScore)
val Activity.ivScoreBg: ImageView get() = findViewById(R.id.ivScoreBg)
