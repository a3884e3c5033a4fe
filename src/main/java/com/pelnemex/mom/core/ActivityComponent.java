/*
 * An abstract activity-scope component type that gathers the injector and entry-point interfaces
 * for the app's activities together with Hilt's ActivityComponent contracts. ActivityComponentImpl
 * inside ApplicationComponentImpl extends it and supplies the inject methods, the ViewModel
 * factory hook and the fragment builder. BaseHiltActivity reaches it through generatedComponent.
 */
package com.pelnemex.mom.core;

import com.pelnemex.mom.ui.focus.LockBackgroundEntryPoint;
import com.pelnemex.mom.ui.focus.TimingFocusListEntryPoint;

/**
 * Because every injector interface is implemented here, casting an ActivityComponent to any one of
 * them, as BaseHiltActivity.inject does with MainActivityInjector, succeeds.
 */
public abstract class ActivityComponent implements com.pelnemex.mom.MainActivityInjector, com.pelnemex.mom.router.DeepLinkEntryPoint, com.pelnemex.mom.ui.amount.AmountEntryPoint, com.pelnemex.mom.ui.amount.DonationEntryPoint, com.pelnemex.mom.ui.focus.CreateFocusTaskEntryPoint, com.pelnemex.mom.ui.focus.FocusSettingEntryPoint, LockBackgroundEntryPoint, TimingFocusListEntryPoint, com.pelnemex.mom.ui.login.LoginActivityInjector, com.pelnemex.mom.ui.main.task.AddEditTaskActivityInjector, com.pelnemex.mom.ui.music.MusicActivityInjector, com.pelnemex.mom.ui.pay.PayLockActivityInjector, com.pelnemex.mom.ui.pay.PayReleaseTiredActivityInjector, com.pelnemex.mom.ui.profile.ProfileEditActivityInjector, com.pelnemex.mom.ui.score.ScoreActivityInjector, com.pelnemex.mom.ui.setting.AppLimitSettingActivityInjector, com.pelnemex.mom.ui.setting.ChooseAppListActivityInjector, com.pelnemex.mom.ui.setting.FocusSettingActivityInjector, com.pelnemex.mom.ui.setting.TiredRemindActivityInjector, com.pelnemex.mom.ui.usage.UsageActivityInjector, com.pelnemex.mom.ui.whitelist.WhiteListActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
