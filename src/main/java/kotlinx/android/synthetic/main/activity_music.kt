package kotlinx.android.synthetic.main.activity_music

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R

// Views of layout activity_music, as the Kotlin synthetics plugin offered them.
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
