package kotlinx.android.synthetic.main.activity_usage

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R

// Views of layout activity_usage, as the Kotlin Android Extensions plugin exposed them
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
