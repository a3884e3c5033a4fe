/*
 * Looks up the white-list screen's two lists, R.id.recyclerView and R.id.whiteRecyclerView, by id
 * on each read.
 */
package kotlinx.android.synthetic.main.activity_white_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R

// Views of layout activity_white_list, as the Kotlin synthetics plugin offered them.
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)

val Activity.whiteRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.whiteRecyclerView)
