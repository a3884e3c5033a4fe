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

/**
 * Application-wide component. Retrofit and ApiService are created lazily and at most once.
 * Activity, fragment and view-model components are nested inside it.
 */
public final class ApplicationComponentImpl extends ApplicationComponent {
  /**
   * Always a new ApiModule, because the builder has no setter for it.
   */
  private final ApiModule networkModule;

  private final f.a.b.c.e.a applicationContextModule;

  /**
   * Typed Object so it can hold either the f.b.b placeholder or the built Retrofit.
   */
  private volatile Object retrofit;

  private volatile Object apiService;

  private ApplicationComponentImpl(f.a.b.c.e.a applicationContextModuleParam,
      ApiModule networkModuleParam) {
    this.networkModule = networkModuleParam;
    this.applicationContextModule = applicationContextModuleParam;

    // Any f.b.b instance in these fields means "not created yet" to getRetrofit and getApiService.
    this.retrofit = new f.b.b();
    this.apiService = new f.b.b();
  }

  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  @Override
  public void inject(App app) {
  }

  @Override
  public f.a.b.c.b.b b() {
    // Each call makes a new builder, and therefore a new retained component.
    return new ActivityRetainedComponentBuilder();
  }

  private final class ActivityRetainedComponentBuilder implements f.a.b.c.b.b {
    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl();
    }
  }

  private final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private volatile Object activityRetainedLifecycle = new f.b.b();

    @Override
    public f.a.b.a a() {
      return  (f.a.b.a) getActivityRetainedLifecycle();
    }

    @Override
    public f.a.b.c.b.a b() {
      return new ActivityComponentBuilder();
    }

    private Object getActivityRetainedLifecycle() {
      // Reads the field once, then locks on the placeholder itself and reads again. Only the first
      // thread creates the value; later calls see it and skip the lock.
      Object localInstance = activityRetainedLifecycle;
      if (localInstance instanceof f.b.b) {
        synchronized (localInstance) {
          localInstance = activityRetainedLifecycle;
          if (localInstance instanceof f.b.b) {
            localInstance = f.a.b.c.d.c.a();
            f.b.a.b(activityRetainedLifecycle, localInstance);
            activityRetainedLifecycle = localInstance;
          }
        }
      }
      return localInstance;
    }

    private final class ActivityComponentBuilder implements f.a.b.c.b.a {
      private Activity activity;

      @Override
      public f.a.b.c.b.a a(Activity activityParam) {
        setActivity(activityParam);
        return this;
      }

      public ActivityComponentBuilder setActivity(Activity activity) {
        this.activity = f.b.c.b(activity);
        return this;
      }

      @Override
      public ActivityComponent build() {
        f.b.c.a(activity, Activity.class);
        return new ActivityComponentImpl(activity);
      }
    }

    private final class ActivityComponentImpl extends ActivityComponent {
      private volatile g.a.a<MainViewModelFactory> mainViewModelProvider;

      private volatile g.a.a<AmountRepository> amountViewModelProvider;

      private volatile g.a.a<ProfileViewModelFactory> profileViewModelProvider;

      private final Activity activity;

      private ActivityComponentImpl(Activity activity) {
        this.activity = activity;
      }

      /**
       * These overrides are empty because no activity receives fields from this component.
       */
      @Override
      public void inject(MainActivity activity) {
      }

      @Override
      public void inject(AmountActivity activity) {
      }

      @Override
      public void inject(com.pelnemex.mom.ui.focus.FocusSettingActivity activity) {
      }

      @Override
      public void inject(CreateFocusTaskActivity activity) {
      }

      @Override
      public void inject(DeepLinkActivity activity) {
      }

      @Override
      public void inject(DonationActivity activity) {
      }

      @Override
      public void inject(LockBackgroundActivity activity) {
      }

      @Override
      public void inject(TimingFocusListActivity activity) {
      }

      @Override
      public void inject(PayLockActivity activity) {
      }

      @Override
      public void inject(LoginActivity activity) {
      }

      @Override
      public void inject(AddEditTaskActivity activity) {
      }

      @Override
      public void inject(MusicActivity activity) {
      }

      @Override
      public void inject(PayReleaseTiredActivity activity) {
      }

      @Override
      public void inject(ProfileEditActivity activity) {
      }

      @Override
      public void inject(ScoreActivity activity) {
      }

      @Override
      public void inject(AppLimitSettingActivity activity) {
      }

      @Override
      public void inject(ChooseAppListActivity activity) {
      }

      @Override
      public void inject(FocusSettingActivity activity) {
      }

      @Override
      public void inject(TiredRemindActivity activity) {
      }

      @Override
      public void inject(UsagestatsActivity activity) {
      }

      @Override
      public void inject(WhiteListActivity activity) {
      }

      @Override
      public f.a.b.c.c.a.c a() {
        // Combines the view-model keys, a fresh ViewModelComponentBuilder and the activity-level
        // factory set. Fragments pass their own factories as the last set.
        return f.a.b.c.c.b.a(f.a.b.c.e.b.a(applicationContextModule), getViewModelKeys(), new ViewModelComponentBuilder(), getViewModelFactories(), ImmutableSet.of());
      }

      @Override
      public f.a.b.c.b.c w() {
        return new FragmentComponentBuilder();
      }

      private Map<String, g.a.a<androidx.hilt.lifecycle.b<? extends ViewModel>>> getViewModelProviderMap() {
        // Keys are fully qualified class-name strings and must match the view-model classes
        // exactly, or no provider is found.
        return ImmutableMap.of("com.pelnemex.mom.ui.amount.MainViewModel", (g.a.a) getMainViewModelProvider(), "com.pelnemex.mom.ui.main.profile.ProfileViewModel", (g.a.a) getProfileViewModelProvider());
      }

      private Set<ViewModelProvider.Factory> getViewModelFactories() {
        return ImmutableSet.of(getViewModelFactory());
      }

      private Set<String> getViewModelKeys() {
        return ImmutableSet.of(UsageViewModelNameProvider.provide());
      }

      private ViewModelProvider.Factory getViewModelFactory() {
        return androidx.hilt.lifecycle.e_2.a(activity, f.a.b.c.e.b.a(applicationContextModule), getViewModelProviderMap());
      }

      private MainViewModelFactory createMainViewModel() {
        // Every main factory gets the provider rather than an instance, so it receives a new
        // AmountRepository per get().
        return MainViewModelFactory_Factory.create(getAmountViewModelProvider());
      }

      private g.a.a<MainViewModelFactory> getMainViewModelProvider() {
        // Unsynchronized lazy init. A race can leave two SwitchingProviders, which behave alike
        // because they hold only their id.
        Object localInstance = mainViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<MainViewModelFactory>(0);
          mainViewModelProvider = (g.a.a<MainViewModelFactory>) localInstance;
        }
        return (g.a.a<MainViewModelFactory>) localInstance;
      }

      private AmountRepository createAmountViewModel() {
        // Uses the app-wide ApiService, so all repositories share one instance.
        return new AmountRepository(getApiService());
      }

      private g.a.a<AmountRepository> getAmountViewModelProvider() {
        Object localInstance = amountViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<AmountRepository>(1);
          amountViewModelProvider = (g.a.a<AmountRepository>) localInstance;
        }
        return (g.a.a<AmountRepository>) localInstance;
      }

      private ProfileViewModelFactory createProfileViewModel() {
        return ProfileViewModelFactoryCreator.newFactory(getAmountViewModelProvider());
      }

      private g.a.a<ProfileViewModelFactory> getProfileViewModelProvider() {
        Object localInstance = profileViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<ProfileViewModelFactory>(2);
          profileViewModelProvider = (g.a.a<ProfileViewModelFactory>) localInstance;
        }
        return (g.a.a<ProfileViewModelFactory>) localInstance;
      }

      final ActivityRetainedComponentImpl getActivityRetainedComponent() {
        return ActivityRetainedComponentImpl.this;
      }

      /**
       * The id picks what get() builds: 0 main factory, 1 AmountRepository, 2 profile factory.
       * Every call builds a new object, and an unknown id throws AssertionError.
       */
      private final class SwitchingProvider<T> implements g.a.a<T> {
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
              throw new AssertionError(id);
            }
          }
        }
      }

      private final class FragmentComponentBuilder implements f.a.b.c.b.c {
        private Fragment fragment;

        @Override
        public f.a.b.c.b.c a(Fragment fragmentParam) {
          setFragment(fragmentParam);
          return (f.a.b.c.b.c) this;
        }

        public FragmentComponentBuilder setFragment(Fragment fragment) {
          this.fragment = f.b.c.b(fragment);
          return (FragmentComponentBuilder) this;
        }

        @Override
        public FragmentComponent build() {
          f.b.c.a(fragment,Fragment.class);
          return new FragmentComponentImpl(fragment);
        }
      }

      private final class FragmentComponentImpl extends FragmentComponent {
        private final Fragment fragment;

        @Override
        public void inject(ProfileFragment fragment) {
        }

        @Override
        public void inject(HomeFragment fragment) {
        }

        @Override
        public void inject(TaskListFragment fragment) {
        }

        @Override
        public void inject(SettingFragment fragment) {
        }

        @Override
        public f.a.b.c.c.a.c a() {
          // Uses the enclosing activity's keys and factories plus this fragment's own factory.
          return f.a.b.c.c.b.a(f.a.b.c.e.b.a(applicationContextModule), ActivityComponentImpl.this.getViewModelKeys(), ActivityComponentImpl.this.getActivityRetainedComponent().new ViewModelComponentBuilder(), ActivityComponentImpl.this.getViewModelFactories(), getViewModelFactories());
        }

        private Set<ViewModelProvider.Factory> getViewModelFactories() {
          return ImmutableSet.of(getViewModelFactory());
        }

        private ViewModelProvider.Factory getViewModelFactory() {
          return androidx.hilt.lifecycle.f_2.a(fragment, f.a.b.c.e.b.a(applicationContextModule), getViewModelProviderMap());
        }

        private FragmentComponentImpl(Fragment fragment) {
          this.fragment = fragment;
        }
      }
    }

    private final class ViewModelComponentBuilder implements f.a.b.c.b.d_2 {
      private SavedStateHandle savedStateHandle;

      @Override
      public f.a.b.c.b.d_2 a(SavedStateHandle savedStateHandleParam) {
        setSavedStateHandle(savedStateHandleParam);
        return (f.a.b.c.b.d_2) this;
      }

      public ViewModelComponentBuilder setSavedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = f.b.c.b(savedStateHandle);
        return (ViewModelComponentBuilder) this;
      }

      @Override
      public ViewModelComponent build() {
        f.b.c.a(savedStateHandle,SavedStateHandle.class);
        return new ViewModelComponentImpl(savedStateHandle);
      }
    }

    private final class ViewModelComponentImpl extends ViewModelComponent {
      private volatile g.a.a<UsageViewModel> usageViewModelProvider;

      @Override
      public Map<String, g.a.a<ViewModel>> a() {
        // The key must be UsageViewModel's fully qualified name.
        return ImmutableMap.of("com.pelnemex.mom.ui.usage.UsageViewModel", (g.a.a) getUsageViewModelProvider());
      }

      private UsageViewModel createUsageViewModel() {
        return new UsageViewModel(f.a.b.c.e.c.a(applicationContextModule));
      }

      private g.a.a<UsageViewModel> getUsageViewModelProvider() {
        Object localInstance = usageViewModelProvider;
        if (localInstance == null) {
          localInstance = new  SwitchingProvider<UsageViewModel>(0);
          usageViewModelProvider = (g.a.a<UsageViewModel>) localInstance;
        }
        return (g.a.a<UsageViewModel>) localInstance;
      }

      /**
       * Ids here are separate from the activity's SwitchingProvider ids; 0 here means
       * UsageViewModel.
       */
      private final class SwitchingProvider<T> implements g.a.a<T> {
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
   * Same placeholder-and-lock scheme as the retained lifecycle. Retrofit is built once from
   * networkModule.
   */
  private Retrofit getRetrofit() {
    Object localInstance = retrofit;
    if (localInstance instanceof f.b.b) {
      synchronized (localInstance) {
        localInstance = retrofit;
        if (localInstance instanceof f.b.b) {
          localInstance = RetrofitProvider.provide(networkModule);
          f.b.a.b(retrofit, localInstance);
          retrofit = localInstance;
        }
      }
    }
    return (Retrofit) localInstance;
  }

  private ApiService getApiService() {
    Object localInstance = apiService;
    if (localInstance instanceof f.b.b) {
      // getRetrofit is called while this lock is held. Locks are taken apiService then retrofit,
      // and getRetrofit never takes the apiService lock, so no cycle can form.
      synchronized (localInstance) {
        localInstance = apiService;
        if (localInstance instanceof f.b.b) {
          localInstance = ApiServiceProvider.provide(networkModule, getRetrofit());
          f.b.a.b(apiService, localInstance);
          apiService = localInstance;
        }
      }
    }
    return (ApiService) localInstance;
  }

  public static final class ApplicationComponentBuilder {
    private ApiModule networkModule;

    private f.a.b.c.e.a applicationContextModule;

    private ApplicationComponentBuilder() {
    }

    public ApplicationComponentBuilder applicationContextModule(
        f.a.b.c.e.a applicationContextModuleParam) {
      this.applicationContextModule = f.b.c.b(applicationContextModuleParam);
      return this;
    }

    public ApplicationComponent build() {
      // A missing ApiModule is filled with a default; applicationContextModule is passed to
      // f.b.c.a before use.
      f.b.c.a(applicationContextModule,f.a.b.c.e.a.class);
      if (networkModule == null) {
        this.networkModule = new ApiModule();
      }
      return new ApplicationComponentImpl(applicationContextModule, networkModule);
    }
  }
}
