/*
 * Builds the app's object graph as nested component classes. The application component holds the
 * network and context modules and lazily creates one Retrofit and one ApiService. Its retained
 * component holds a retained lifecycle, builds activity components, and builds ViewModel
 * components. Each activity component builds fragment components and ViewModel factories. Inner
 * classes read the outer fields directly, so every AmountRepository built anywhere in the tree
 * shares the root's single ApiService.
 */
package com.pelnemex.mom.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.pelnemex.mom.MainActivity;
import com.pelnemex.mom.data.api.ApiService;
import com.pelnemex.mom.api.ApiModule;
import com.pelnemex.mom.api.ApiServiceProvider;
import com.pelnemex.mom.api.RetrofitProvider;
import com.pelnemex.mom.router.DeepLinkActivity;
import com.pelnemex.mom.ui.amount.AmountActivity;
import com.pelnemex.mom.ui.amount.AmountRepository;
import com.pelnemex.mom.ui.amount.DonationActivity;
import com.pelnemex.mom.ui.amount.MainViewModelFactory;
import com.pelnemex.mom.ui.amount.MainViewModelFactory_Factory;
import com.pelnemex.mom.ui.focus.CreateFocusTaskActivity;
import com.pelnemex.mom.ui.focus.LockBackgroundActivity;
import com.pelnemex.mom.ui.focus.TimingFocusListActivity;
import com.pelnemex.mom.ui.login.LoginActivity;
import com.pelnemex.mom.ui.main.home.HomeFragment;
import com.pelnemex.mom.ui.main.profile.ProfileFragment;
import com.pelnemex.mom.ui.main.profile.ProfileViewModelFactory;
import com.pelnemex.mom.ui.main.profile.ProfileViewModelFactoryCreator;
import com.pelnemex.mom.ui.main.task.AddEditTaskActivity;
import com.pelnemex.mom.ui.main.task.TaskListFragment;
import com.pelnemex.mom.ui.music.MusicActivity;
import com.pelnemex.mom.ui.pay.PayLockActivity;
import com.pelnemex.mom.ui.pay.PayReleaseTiredActivity;
import com.pelnemex.mom.ui.profile.ProfileEditActivity;
import com.pelnemex.mom.ui.score.ScoreActivity;
import com.pelnemex.mom.ui.setting.AppLimitSettingActivity;
import com.pelnemex.mom.ui.setting.ChooseAppListActivity;
import com.pelnemex.mom.ui.setting.FocusSettingActivity;
import com.pelnemex.mom.ui.setting.SettingFragment;
import com.pelnemex.mom.ui.setting.TiredRemindActivity;
import com.pelnemex.mom.ui.usage.UsageViewModel;
import com.pelnemex.mom.ui.usage.UsageViewModelNameProvider;
import com.pelnemex.mom.ui.usage.UsagestatsActivity;
import com.pelnemex.mom.ui.whitelist.WhiteListActivity;

import java.util.Map;
import java.util.Set;

import retrofit2.Retrofit;

public final class ApplicationComponentImpl extends ApplicationComponent {
  /**
   * Passed to RetrofitProvider and ApiServiceProvider; the builder supplies a new ApiModule when
   * it was given none.
   */
  private final ApiModule networkModule;

  /**
   * Source of the Application handed to the ViewModel factories and of the Context handed to
   * UsageViewModel.
   */
  private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

  /**
   * Typed Object so it can hold either the dagger.internal.MemoizedSentinel placeholder or the built Retrofit.
   */
  private volatile Object retrofit;

  /**
   * Uses the same sentinel scheme as retrofit, and holds the one ApiService once getApiService has
   * run.
   */
  private volatile Object apiService;

  /**
   * Private, so instances come only from ApplicationComponentBuilder.build, which checks the
   * context module first.
   */
  private ApplicationComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam,
      ApiModule networkModuleParam) {
    this.networkModule = networkModuleParam;
    this.applicationContextModule = applicationContextModuleParam;

    // Any dagger.internal.MemoizedSentinel instance in these fields means "not created yet" to getRetrofit and getApiService.
    this.retrofit = new dagger.internal.MemoizedSentinel();
    this.apiService = new dagger.internal.MemoizedSentinel();
  }

  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  @Override
  public void inject(App app) {
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder, and every build returns a new retained component with its
    // own lifecycle instance.
    return new ActivityRetainedComponentBuilder();
  }

  private final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl();
    }
  }

  /**
   * Retained-scope component. As an inner class it reads the outer applicationContextModule and
   * getApiService, so all retained components share one Retrofit and one ApiService.
   */
  private final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    /**
     * Starts as a sentinel; getActivityRetainedLifecycleInstance replaces it with the real
     * lifecycle exactly once.
     */
    private volatile Object activityRetainedLifecycle = new dagger.internal.MemoizedSentinel();

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return  (dagger.hilt.android.ActivityRetainedLifecycle) getActivityRetainedLifecycleInstance();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder();
    }

    /**
     * Double-checked creation: after the first call the unlocked read returns the stored
     * lifecycle. Inside the lock the field is re-read because another thread may have finished
     * creating it meanwhile. reentrantCheck throws if the field was already set to a different
     * object while the new one was being built.
     */
    private Object getActivityRetainedLifecycleInstance() {
      Object localInstance = activityRetainedLifecycle;
      if (localInstance instanceof dagger.internal.MemoizedSentinel) {
        // Locks on the sentinel object itself, giving each lazily built field its own lock; once
        // the field holds the real object, the instanceof test skips locking altogether.
        synchronized (localInstance) {
          localInstance = activityRetainedLifecycle;
          if (localInstance instanceof dagger.internal.MemoizedSentinel) {
            localInstance = dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            dagger.internal.DoubleCheck.reentrantCheck(activityRetainedLifecycle, localInstance);
            activityRetainedLifecycle = localInstance;
          }
        }
      }
      return localInstance;
    }

    private final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      private Activity activity;

      @Override
      public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activityParam) {
        setActivity(activityParam);
        return this;
      }

      public ActivityComponentBuilder setActivity(Activity activity) {
        // checkNotNull throws on null, so a builder never holds a null activity once this has run.
        this.activity = dagger.internal.Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public ActivityComponent build() {
        // Throws IllegalStateException if activity() was never called, rather than building a
        // component without its activity.
        dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(activity);
      }
    }

    /**
     * Per-activity component. It lazily keeps three providers, for MainViewModelFactory,
     * AmountRepository and ProfileViewModelFactory, and feeds them into the ViewModel factories
     * for this activity and its fragments.
     */
    private final class ActivityComponentImpl extends ActivityComponent {
      /**
       * Null until first requested. Only the provider is cached; each get on it builds a new
       * object.
       */
      private volatile javax.inject.Provider<MainViewModelFactory> mainViewModelProvider;

      private volatile javax.inject.Provider<AmountRepository> amountViewModelProvider;

      private volatile javax.inject.Provider<ProfileViewModelFactory> profileViewModelProvider;

      private final Activity activity;

      private ActivityComponentImpl(Activity activity) {
        this.activity = activity;
      }

      @Override
      public void inject(MainActivity activity) {
      }

      @Override
      public void injectAmount(AmountActivity activity) {
      }

      @Override
      public void injectFocusSetting(com.pelnemex.mom.ui.focus.FocusSettingActivity activity) {
      }

      @Override
      public void injectCreateFocusTask(CreateFocusTaskActivity activity) {
      }

      @Override
      public void injectDeepLink(DeepLinkActivity activity) {
      }

      @Override
      public void injectDonation(DonationActivity activity) {
      }

      @Override
      public void injectLockBackground(LockBackgroundActivity activity) {
      }

      @Override
      public void injectTimingFocusList(TimingFocusListActivity activity) {
      }

      @Override
      public void injectPayLockActivity(PayLockActivity activity) {
      }

      @Override
      public void injectLoginActivity(LoginActivity activity) {
      }

      @Override
      public void injectAddEditTaskActivity(AddEditTaskActivity activity) {
      }

      @Override
      public void injectMusicActivity(MusicActivity activity) {
      }

      @Override
      public void injectPayReleaseTiredActivity(PayReleaseTiredActivity activity) {
      }

      @Override
      public void injectProfileEditActivity(ProfileEditActivity activity) {
      }

      @Override
      public void injectScoreActivity(ScoreActivity activity) {
      }

      @Override
      public void injectAppLimitSettingActivity(AppLimitSettingActivity activity) {
      }

      @Override
      public void injectChooseAppListActivity(ChooseAppListActivity activity) {
      }

      @Override
      public void injectFocusSettingActivity(FocusSettingActivity activity) {
      }

      @Override
      public void injectTiredRemindActivity(TiredRemindActivity activity) {
      }

      @Override
      public void inject(UsagestatsActivity activity) {
      }

      @Override
      public void inject(WhiteListActivity activity) {
      }

      @Override
      public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Combines the Application, the Hilt ViewModel keys, a new ViewModelComponentBuilder bound
        // to the enclosing retained component, and this activity's factory set. The last argument
        // is an empty set because an activity has no fragment-level factories.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelKeys(), new ViewModelComponentBuilder(), getViewModelFactories(), ImmutableSet.of());
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder();
      }

      private Map<String, javax.inject.Provider<androidx.hilt.lifecycle.ViewModelAssistedFactory<? extends ViewModel>>> getViewModelProviderMap() {
        // Maps fully qualified ViewModel class names to the providers of their factories; the raw
        // casts are needed because the providers' declared types differ from the map's value type.
        return ImmutableMap.of("com.pelnemex.mom.ui.amount.MainViewModel", (javax.inject.Provider) getMainViewModelProvider(), "com.pelnemex.mom.ui.main.profile.ProfileViewModel", (javax.inject.Provider) getProfileViewModelProvider());
      }

      private Set<ViewModelProvider.Factory> getViewModelFactories() {
        // Builds a new set holding a new factory on every call; nothing at this level is cached.
        return ImmutableSet.of(getViewModelFactory());
      }

      private Set<String> getViewModelKeys() {
        // The one key here matches the single entry in ViewModelComponentImpl.getHiltViewModelMap,
        // which is where UsageViewModel is created.
        return ImmutableSet.of(UsageViewModelNameProvider.getViewModelKey());
      }

      private ViewModelProvider.Factory getViewModelFactory() {
        // Binds the factory to this activity, the Application and the name-to-provider map above.
        return androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelProviderMap());
      }

      private MainViewModelFactory createMainViewModel() {
        // Each call builds a new MainViewModelFactory around the AmountRepository provider, which
        // yields a fresh repository on every get.
        return MainViewModelFactory_Factory.newInstance(getAmountViewModelProvider());
      }

      private javax.inject.Provider<MainViewModelFactory> getMainViewModelProvider() {
        // Lazy caching without a lock: the first caller stores a SwitchingProvider with id 0. If
        // two threads each store one, the providers behave alike, since they hold no state besides
        // the id.
        Object localInstance = mainViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<MainViewModelFactory>(0);
          mainViewModelProvider = (javax.inject.Provider<MainViewModelFactory>) localInstance;
        }
        return (javax.inject.Provider<MainViewModelFactory>) localInstance;
      }

      private AmountRepository createAmountViewModel() {
        // Each call yields a new repository, but all of them share the root's single ApiService.
        return new AmountRepository(getApiService());
      }

      private javax.inject.Provider<AmountRepository> getAmountViewModelProvider() {
        Object localInstance = amountViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<AmountRepository>(1);
          amountViewModelProvider = (javax.inject.Provider<AmountRepository>) localInstance;
        }
        return (javax.inject.Provider<AmountRepository>) localInstance;
      }

      private ProfileViewModelFactory createProfileViewModel() {
        // Uses the same AmountRepository provider object as createMainViewModel, so both factories
        // draw their repositories from it.
        return ProfileViewModelFactoryCreator.newFactory(getAmountViewModelProvider());
      }

      private javax.inject.Provider<ProfileViewModelFactory> getProfileViewModelProvider() {
        Object localInstance = profileViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<ProfileViewModelFactory>(2);
          profileViewModelProvider = (javax.inject.Provider<ProfileViewModelFactory>) localInstance;
        }
        return (javax.inject.Provider<ProfileViewModelFactory>) localInstance;
      }

      final ActivityRetainedComponentImpl getActivityRetainedComponent() {
        // Lets FragmentComponentImpl reach the enclosing retained component, so it can build a
        // ViewModelComponentBuilder bound to it.
        return ActivityRetainedComponentImpl.this;
      }

      /**
       * One provider class serves three bindings: the id fixed at creation decides which create
       * method get calls. For example, id 1 returns a new AmountRepository on each get.
       */
      private final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          switch(id) {
            case  0:{
              return (T) createMainViewModel();
            }
            case  1:{
              return (T) createAmountViewModel();
            }
            case  2:{
              return (T) createProfileViewModel();
            }
            default:{
              // The getters above only hand out ids 0 to 2, so any other id fails at once instead
              // of returning null.
              throw new AssertionError(id);
            }
          }
        }
      }

      /**
       * Same pattern as ActivityComponentBuilder: setFragment rejects null, and build throws
       * unless a fragment was set.
       */
      private final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private Fragment fragment;

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragmentParam) {
          setFragment(fragmentParam);
          return (dagger.hilt.android.internal.builders.FragmentComponentBuilder) this;
        }

        public FragmentComponentBuilder setFragment(Fragment fragment) {
          this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
          return (FragmentComponentBuilder) this;
        }

        @Override
        public FragmentComponent build() {
          dagger.internal.Preconditions.checkBuilderRequirement(fragment,Fragment.class);
          return new FragmentComponentImpl(fragment);
        }
      }

      /**
       * Per-fragment component. It shares the activity component's provider map but builds its
       * ViewModel factory around the fragment instead of the activity.
       */
      private final class FragmentComponentImpl extends FragmentComponent {
        private final Fragment fragment;

        @Override
        public void injectProfileFragment(ProfileFragment fragment) {
        }

        @Override
        public void injectHomeFragment(HomeFragment fragment) {
        }

        @Override
        public void injectTaskListFragment(TaskListFragment fragment) {
        }

        @Override
        public void injectSettingFragment(SettingFragment fragment) {
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Passes the activity's factories followed by this fragment's own as the last argument.
          // The qualified .new binds the ViewModelComponentBuilder to the retained component of
          // this fragment's activity.
          return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ActivityComponentImpl.this.getViewModelKeys(), ActivityComponentImpl.this.getActivityRetainedComponent().new ViewModelComponentBuilder(), ActivityComponentImpl.this.getViewModelFactories(), getViewModelFactories());
        }

        private Set<ViewModelProvider.Factory> getViewModelFactories() {
          return ImmutableSet.of(getViewModelFactory());
        }

        private ViewModelProvider.Factory getViewModelFactory() {
          // Uses the same provider map as the activity factory, so a fragment and its activity
          // draw from one set of cached providers.
          return androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelProviderMap());
        }

        private FragmentComponentImpl(Fragment fragment) {
          this.fragment = fragment;
        }
      }
    }

    /**
     * Collects the SavedStateHandle that the ViewModel component requires. The setter rejects
     * null, and build throws IllegalStateException if no handle was set.
     */
    private final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      private SavedStateHandle savedStateHandle;

      @Override
      public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandleParam) {
        setSavedStateHandle(savedStateHandleParam);
        return (dagger.hilt.android.internal.builders.ViewModelComponentBuilder) this;
      }

      public ViewModelComponentBuilder setSavedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(savedStateHandle);
        return (ViewModelComponentBuilder) this;
      }

      @Override
      public ViewModelComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle,SavedStateHandle.class);
        return new ViewModelComponentImpl(savedStateHandle);
      }
    }

    /**
     * Supplies the Hilt ViewModel map, which here has a single entry, UsageViewModel, built from
     * the application Context.
     */
    private final class ViewModelComponentImpl extends ViewModelComponent {
      private volatile javax.inject.Provider<UsageViewModel> usageViewModelProvider;

      @Override
      public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // The key is the same name as the only entry in ActivityComponentImpl.getViewModelKeys.
        return ImmutableMap.of("com.pelnemex.mom.ui.usage.UsageViewModel", (javax.inject.Provider) getUsageViewModelProvider());
      }

      private UsageViewModel createUsageViewModel() {
        // The Context comes from the root's ApplicationContextModule rather than from an activity.
        return new UsageViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
      }

      private javax.inject.Provider<UsageViewModel> getUsageViewModelProvider() {
        Object localInstance = usageViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<UsageViewModel>(0);
          usageViewModelProvider = (javax.inject.Provider<UsageViewModel>) localInstance;
        }
        return (javax.inject.Provider<UsageViewModel>) localInstance;
      }

      /**
       * Separate from the activity's SwitchingProvider. Here id 0 means UsageViewModel, and each
       * get creates a new one.
       */
      private final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          switch(id) {
            case  0:{
              return (T) createUsageViewModel();
            }
            default:{
              // Only id 0 is ever handed out, by getUsageViewModelProvider.
              throw new AssertionError(id);
            }
          }
        }
      }

      private ViewModelComponentImpl(SavedStateHandle savedStateHandleParam) {

      }
    }
  }

  /**
   * Same double-checked scheme as getActivityRetainedLifecycleInstance: the first call builds
   * Retrofit from networkModule and stores it, and later calls return that instance without
   * locking.
   */
  private Retrofit getRetrofit() {
    Object localInstance = retrofit;
    if (localInstance instanceof dagger.internal.MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = retrofit;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
          localInstance = RetrofitProvider.provide(networkModule);
          dagger.internal.DoubleCheck.reentrantCheck(retrofit, localInstance);
          retrofit = localInstance;
        }
      }
    }
    return (Retrofit) localInstance;
  }

  /**
   * Needs Retrofit, so the first call here may also create it. The ApiService sentinel's lock is
   * held while getRetrofit takes its own lock, always in that order.
   */
  private ApiService getApiService() {
    Object localInstance = apiService;
    if (localInstance instanceof dagger.internal.MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = apiService;
        if (localInstance instanceof dagger.internal.MemoizedSentinel) {
          localInstance = ApiServiceProvider.provide(networkModule, getRetrofit());
          dagger.internal.DoubleCheck.reentrantCheck(apiService, localInstance);
          apiService = localInstance;
        }
      }
    }
    return (ApiService) localInstance;
  }

  /**
   * Collects the modules for the root component; build requires the context module and defaults
   * the network module.
   */
  public static final class ApplicationComponentBuilder {
    private ApiModule networkModule;

    private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

    private ApplicationComponentBuilder() {
    }

    public ApplicationComponentBuilder applicationContextModule(
        dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
      // Rejects null here, so build's requirement check fails only when this method was never
      // called.
      this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModuleParam);
      return this;
    }

    public ApplicationComponent build() {
      // A missing ApiModule is filled with a default; applicationContextModule is passed to
      // checkBuilderRequirement before use.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule,dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      if (networkModule == null) {
        this.networkModule = new ApiModule();
      }
      return new ApplicationComponentImpl(applicationContextModule, networkModule);
    }
  }
}
