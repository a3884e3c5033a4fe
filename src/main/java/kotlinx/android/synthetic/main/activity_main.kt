// Synthetic view properties of layout activity_main, as the Kotlin Android Extensions plugin
// generated them for MainActivity.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnemex.mom.R

/**
 * Looks the view up on every read, with no caching, so it finds it only once activity_main has
 * been set as the content view.
 */
val Activity.bottomNavigationView: BottomNavigationView
    get() = findViewById(R.id.bottomNavigationView)
