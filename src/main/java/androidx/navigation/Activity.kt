/*
 * Finds the NavController for the view with this id in the Activity.
 */
package androidx.navigation

import android.app.Activity

public fun Activity.findNavController(viewId: Int): NavController =
    Navigation.findNavController(this,viewId)
