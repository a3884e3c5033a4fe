package com.pelnemex.mom.ui.main.profile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric

/**
 * The Profile tab. MainActivity does not run here yet (WorkManager in its onCreate), so the
 * fragment is hosted in a plain activity with the same Hilt activity component as MainActivity.
 */
class ProfileHost : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val components by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = components.generatedComponent()
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
    }
}

object ProfileTab {
    fun open(): ProfileFragment {
        val host = Robolectric.buildActivity(ProfileHost::class.java).setup().get()
        val fragment = ProfileFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.container, fragment, ProfileFragment::class.java.name).commitNow()
        TestServer.waitFor { fragment.isVisible }
        return fragment
    }
}
