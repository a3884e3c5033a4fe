/*
 * Opens the Profile tab for tests in two ways: inside MainActivity's tabs for a signed-in user, or
 * in SignedOutHost. SignedOutHost gives the fragment the Hilt activity component and view-model
 * factory it needs without MainActivity. The host is fully set up before the fragment is added to
 * its container.
 */
package com.pelnemex.mom.ui.main.profile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.mom.R
import com.pelnemex.mom.ui.MainTabs
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric

/**
 * A plain activity with MainActivity's Hilt activity component, for the Profile tab of a user with
 * no token: MainActivity itself logs such a user out at once (its first requests answer 400).
 */
class SignedOutHost : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Created on first use, after the activity exists.
     */
    private val components by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = components.generatedComponent()
    /**
     * Hilt's factory lets the fragment's Hilt view models be created in this host.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so AppCompat views get the app theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // openSignedOut adds the fragment under this container id.
        setContentView(FrameLayout(this).apply { id = R.id.container })
    }
}

object ProfileTab {
    fun open(): ProfileFragment = MainTabs.open(R.id.profile)

    fun openSignedOut(): ProfileFragment {
        val host = Robolectric.buildActivity(SignedOutHost::class.java).setup().get()
        return ProfileFragment().also {
            // commitNow adds the fragment synchronously, so its view exists when the caller asks
            // for it.
            host.supportFragmentManager.beginTransaction().add(R.id.container, it, ProfileFragment::class.java.name).commitNow()
        }
    }
}
