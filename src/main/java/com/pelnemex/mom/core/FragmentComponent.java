/*
 * Abstract fragment-scope component that combines the four fragment injector interfaces with
 * Hilt's fragment component and ViewModel factory entry point; FragmentComponentImpl in
 * ApplicationComponentImpl extends it.
 */
package com.pelnemex.mom.core;

import com.pelnemex.mom.ui.setting.SettingFragmentInjector;

public abstract class FragmentComponent implements com.pelnemex.mom.ui.main.home.HomeFragmentInjector, com.pelnemex.mom.ui.main.profile.ProfileFragmentInjector, com.pelnemex.mom.ui.main.task.TaskListFragmentInjector, SettingFragmentInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
