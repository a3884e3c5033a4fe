// Kotlin synthetic properties for R.layout.activity_timing_focus_list, as the compiler plugin
// made them.
package kotlinx.android.synthetic.main.activity_timing_focus_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelnemex.mom.R

/**
 * Same lookup as the recyclerView of the other layout packages: it returns whatever
 * R.id.recyclerView the current content view holds.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)

/**
 * Typed as FloatingActionButton; any other view type under this id fails the cast on read.
 */
val Activity.fabAddFocus: FloatingActionButton
    get() = findViewById<FloatingActionButton>(R.id.fabAddFocus)
