/*
 * Hosts the main screen, which has four tab fragments under a bottom navigation bar and a set of
 * system-wide floating windows shown through EasyFloat under string tags such as
 * "lock_float_popup". onCreate starts PomodoroService, wires LiveData observers and channel
 * events, loads data through MainViewModel and registers a periodic WorkManager job. onStart binds
 * the service, and onServiceConnected hands its Messenger to activityMessenger, whose callbacks
 * pass timer preferences and status on to homeWindow. A FocusLockEvent of type 3 shows either a
 * timing reminder or, after a trip to the launcher and a one-second wait, the full-screen lock
 * float, which hosts homeWindow and swaps window views through its own bottom bar. Every show,
 * isShow and dismiss call must use the same float tag.
 */
package com.pelnemex.mom

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.fragment.app.Fragment
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.dp
import com.garvefen.base.ext.loadImageUrl
import com.garvefen.base.ext.navigation
import com.garvefen.net.event.LogoutEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lxj.xpopup.XPopup
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.permission.PermissionUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.data.response.PayBean
import com.pelnemex.mom.data.response.PlanResponse
import com.pelnemex.mom.event.DismissLockFloatEvent
import com.pelnemex.mom.event.FocusLockEvent
import com.pelnemex.mom.event.FocusLockStatusEvent
import com.pelnemex.mom.event.FocusUnLockEvent
import com.pelnemex.mom.event.RefreshFocusListEvent
import com.pelnemex.mom.event.SmallFloatPopupEvent
import com.pelnemex.mom.event.SmallFloatTimeEvent
import com.pelnemex.mom.ext.currentFocusItem
import com.pelnemex.mom.ext.durationLimitRequest
import com.pelnemex.mom.ext.formatElapsedHms
import com.pelnemex.mom.ext.formatElapsedMinSec
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.ext.isFirstStartToday
import com.pelnemex.mom.ext.overlayPermissionGranted
import com.pelnemex.mom.ext.lastTime
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.limitedPackageName
import com.pelnemex.mom.ext.usageList
import com.pelnemex.mom.model.PomodoroStatus
import com.pelnemex.mom.model.preference.TimerPreference
import com.pelnemex.mom.service.ActivityMessenger
import com.pelnemex.mom.service.PomodoroService
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.focus.FocusSettingPopup
import com.pelnemex.mom.ui.main.home.HomeFragment
import com.pelnemex.mom.ui.main.home.UserTimeWorker
import com.pelnemex.mom.ui.main.profile.ProfileFragment
import com.pelnemex.mom.ui.main.task.TaskListFragment
import com.pelnemex.mom.ui.setting.SettingFragment
import com.pelnemex.mom.ui.splash.SplashActivity
import com.pelnemex.mom.widget.HomeNewWindowView
import com.pelnemex.mom.widget.LockWindowView
import com.pelnemex.mom.widget.MusicWindowView
import com.pelnemex.mom.widget.TimingFocusRemindView
import com.pelnemex.mom.widget.TiredFocusRemindView
import com.pelnemex.mom.widget.WhiteAppWindowView
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.android.synthetic.main.activity_main.*

@Route(path = "/app/main")
class MainActivity : BaseHiltActivity(), ServiceConnection {
    private var animator: ViewPropertyAnimator? = null
    // Set only in onTimerCreated when the service reports a timer; as a lateinit it throws
    // UninitializedPropertyAccessException if read before that callback.
    private lateinit var timerPreference: TimerPreference
    // Bound when the small rest float is inflated; until then SmallFloatTimeEvent updates go
    // nowhere.
    private var floatTimeView: TextView? = null

    //微信支付api
    private var wxApi: IWXAPI? = null

    //定时任务完成
    var timingRemindShown = false

    // Rebuilt each time the lock float lays out; while null, status and timer callbacks from the
    // service are dropped.
    var homeWindow: HomeNewWindowView? = null
    // Created on first use of the music tab in the lock float and reused afterwards.
    var musicWindow: MusicWindowView? = null
        private set
    // Created once, with one randomly chosen content item that it keeps for later visits to the
    // lock tab.
    private var lockWindow: LockWindowView? = null
    // Created once on first use; appUsageListObserver refreshes it whenever the usage list
    // changes.
    var whiteAppWindow: WhiteAppWindowView? = null
        private set
    // Points at the text view of the most recently inflated tired tip float.
    var tipView: TextView? = null

    //私有的，mainActivity保存的Fragment集合
    private val fragments = ArrayList<Fragment>()

    // 当前所展示的Fragment索引
    private var currentTab = -1
    // Lazily resolves MainViewModel from the store and factory that the two getter objects supply
    // for this activity.
    val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class, ActivityViewModelStoreGetter(this), ActivityDefaultFactoryGetter(this)
    )

    // Serves both as the tag on the request and as the unique work name, so the lookup and the
    // enqueue refer to the same work.
    private val workTag = "UserTime"
    // Created during construction on the main thread, so delayed posts such as the lock float in
    // scheduleLockFloat run on the UI thread.
    val handler = Handler()
    // Holds the isPause flag from the latest status; a null status sets it to false.
    private var pomodoroRunning = false
    // Checked by showTiredFocusFloatDialog; while false that dialog is not shown.
    var tiredFloatAllowed = true

    // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra, and only the "recentapps" reason
    // resets the home tab's limit state. getOrNull together with the safe cast turns it into a
    // no-op when the list is empty or slot 0 is not a HomeFragment.
    private val closeDialogReceiver = object : BroadcastReceiver() {
        private val SYSTEM_REASON = "reason"
        private val SYSTEM_HOME_KEY_RECENT = "recentapps"
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra(SYSTEM_REASON)
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY_RECENT)) {
                    val homeFragment = fragments.getOrNull(0) as? HomeFragment
                    homeFragment?.resetLimitState()
                }
            }
        }

    }

    // The three callbacks are passed in the order timer created, status updated, key not found;
    // the service side is attached later in onServiceConnected.
    private val activityMessenger = ActivityMessenger(
        ::onTimerCreated,
        ::onStatusUpdated,
        ::onKeyNotFound
    )

    private fun onKeyNotFound() {
    }

    // Re-shows the float stored under the lock tag and sends command 3, which this activity's own
    // FocusLockStatusEvent handler turns into activityMessenger.start().
    fun stopLockFloat() {
        EasyFloat.show("lock_float_popup")
        sendEvent(FocusLockStatusEvent(3))
    }

    // Brings the launcher forward first and builds the lock float only one second later on
    // handler.
    fun scheduleLockFloat() {
        ActivityUtils.startHomeActivity()
        handler.postDelayed({ showLockFloatWindow() }, 1000)
    }

    // Runs on FocusUnLockEvent. It resets the messenger, replaces the current focus item with a
    // fresh FocusItemBean, removes the lock float and brings this app back to the front.
    private fun resetFocusState() {
        activityMessenger.reset()
        currentFocusItem = FocusItemBean()
        EasyFloat.dismiss("lock_float_popup")
        AppUtils.launchApp(Utils.getApp().packageName)
    }

    private fun onStatusUpdated(status: PomodoroStatus?) {
        Log.e("onStatusUpdated: ", status?.isPause.toString())
        pomodoroRunning = status?.isPause ?: false
        // The messenger is started only when the status says paused and both the overlay flag and
        // the battery flag are false. Once showLimitFloat's start button has set
        // batteryOptimizationIgnored to true, this branch no longer fires.
        if (pomodoroRunning && !overlayPermissionGranted && !batteryOptimizationIgnored) {
            activityMessenger.start()
        }
        status?.run {
            homeWindow?.onStatusChanged(this)
        }
    }

    // Keeps the preference for later use and passes it with the timer name to homeWindow, if one
    // exists.
    private fun onTimerCreated(preference: TimerPreference, name: String) {
        timerPreference = preference
        homeWindow?.setTimerPreference(preference, name)
    }

    // Reuses the one lazy popup and loads into it the current focus list value, which is null
    // before the first load. It then installs listeners through LockFocusListConfigurator and
    // shows it without a shadow background.
    fun showLockFocusListPopup() {
        val xPopup = XPopup.Builder(this)
            .hasShadowBg(false)
        val pop = focusSettingPopup.apply {
            setList(viewModel.focusListLive.value)
            configureListeners { LockFocusListConfigurator(this@MainActivity).configurePopup(this) }
        }
        xPopup.asCustom(pop)
        pop.show()
    }

    // One instance per activity, shared by showLockFocusListPopup, saveFocus and timingListFocus,
    // which only replace its list.
    private val focusSettingPopup by lazy { FocusSettingPopup(this) }
    // Kept in fields so that onDestroy can hand the same observer instances to removeObserver.
    private val planListObserver = Observer<List<PlanResponse>> {
        homeWindow?.refreshPlanList()
    }
    private val appUsageListObserver = Observer<List<AppUsage>> {
        // The shared usageList is cleared before refilling, so repeated emissions replace its
        // entries instead of appending to them.
        usageList.clear()
        usageList.addAll(it)
        whiteAppWindow?.refreshData()
    }
    // currentTab is read from the saved state before initFragments runs, so a restored activity
    // does not force the home tab. The receiver registered here is unregistered in onDestroy.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        //初始化用户id
        CrashReport.setUserId(preferences.userId)

        //上一次所选择的fragment下标
        currentTab = savedInstanceState?.getInt("LAST_FRAGMENT_INDEX", -1) ?: -1
        // 设置appid
        wxApi = WXAPIFactory.createWXAPI(this, "appid")
        //注册需要监听的系统广播
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(closeDialogReceiver, filter)

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // 启动计时服务
        startService(Intent(this, PomodoroService::class.java))
        initObserver()
        initData()
        //初始化底部导航
        initBottomNav()
        // 初始化TAB选项
        initFragments()
        //注册用户时长的周期任务
        scheduleUserTimeWork()
    }

    /**
     * 添加底部导航的切换监听
     */
    private fun initBottomNav() {
        // A null tint list keeps each icon's own colours instead of a single tint.
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.home -> selectFragment(0)
                R.id.task -> selectFragment(1)
                // The indices follow the order in initFragments (Home, Task, Setting, Profile), so
                // profile maps to 3 and setting to 2.
                R.id.profile -> selectFragment(3)
                R.id.setting -> selectFragment(2)
                R.id.add -> showLockFocusListPopup()
            }
            // Add only opens the picker, so it is not marked as selected; the shown tab stays so.
            it.itemId != R.id.add
        }
    }

    /**
     * 添加LiveData与事件监听
     */
    private fun initObserver() {
        // Pay data goes to payResponse; focus list and save results both refill the focus popup's
        // list.
        observe(this, viewModel.payBeanLive, ::payResponse)
        observe(this, viewModel.focusListLive, ::timingListFocus)
        observe(this, viewModel.focusSavedLive, ::saveFocus)
        // observeForever is not tied to the activity lifecycle, so the lock float is updated
        // while the activity is in the background; onDestroy removes these observers.
        viewModel.planListLive.observeForever(planListObserver)
        viewModel.appUsageListLive.observeForever(appUsageListObserver)

        // Opens the small rest float and counts down from the time carried by the event.
        receiveEvent<SmallFloatPopupEvent> { showSmallFloat(it.time) }

        // Does nothing while floatTimeView is null, for example before the small float has been
        // inflated.
        receiveEvent<SmallFloatTimeEvent> {
            floatTimeView?.text =
                "休息中 ${it.time.formatElapsedMinSec()}"
        }

        // Does the same thing as the exit button inside the lock float.
        receiveEvent<DismissLockFloatEvent> {
            EasyFloat.dismiss("lock_float_popup")
            homeWindow?.lockScreen()
        }

        // Only type 3 is handled. For example, a current item with isRemind set shows the
        // 30-second timing reminder first; otherwise the lock float is scheduled at once. Other
        // types are ignored.
        receiveEvent<FocusLockEvent> {
            if (it.type == 3) {
                if (currentFocusItem.isRemind) {
                    showTimingRemindFloat()
                } else {
                    scheduleLockFloat()
                }
            }
        }

        receiveEvent<FocusUnLockEvent> { resetFocusState() }

        // Command 3 starts and command 4 stops the messenger; any other command is ignored.
        // stopLockFloat sends 3 and the limit float's start button sends 4.
        receiveEvent<FocusLockStatusEvent> {
            when (it.command) {
                3 -> activityMessenger.start()
                4 -> activityMessenger.stop()
            }
        }

        receiveEvent<RefreshFocusListEvent> { viewModel.normalListFocus() }
        receiveEvent<LogoutEvent> {
            // Another 400 reply in flight finds the screen already on its way out.
            if (isFinishing) return@receiveEvent
            // Blanks the stored token, refresh token and profile fields before returning to the
            // splash screen.
            preferences.run {
                token = ""
                refreshToken = ""
                userId = ""
                avatar = ""
                nickname = ""
            }
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // both are added before the splash screen starts.
            val intent = Intent(ActivityUtils.getTopActivity(), SplashActivity::class.java).apply {
                //删除整个任务栈里的所有Activity
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                //以新的任务来开启新的Activity
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { startActivity(it) }
            // Finishing here makes the isFinishing guard skip any further logout events.
            finish()
        }
    }

    /**
     * 注册统计用户使用时长的周期任务
     */
    private fun scheduleUserTimeWork() {
        // get() waits synchronously for the list of WorkInfo carrying workTag before deciding
        // whether to enqueue anything.
        WorkManager.getInstance()
            .getWorkInfosByTag(workTag)
            .get()
            .apply {
                // A new 15-minute request replaces any existing unique work under workTag, and
                // only when no tagged WorkInfo is RUNNING or ENQUEUED.
                if (!hasActiveWork(this)) {
                    // Fifteen minutes is the smallest interval WorkManager accepts for periodic
                    // work.
                    PeriodicWorkRequest.Builder(UserTimeWorker::class.java, 15, TimeUnit.MINUTES)
                        .addTag(workTag)
                        .build()
                        .let {
                            WorkManager.getInstance().enqueueUniquePeriodicWork(
                                workTag,
                                ExistingPeriodicWorkPolicy.REPLACE,
                                it
                            )
                        }
                }
            }
    }

    // 列表中任一项在运行或排队即为活动
    private fun hasActiveWork(workInfoList: List<WorkInfo>?): Boolean {
        // Any RUNNING or ENQUEUED WorkInfo counts, whatever its place in the list; an empty or
        // null list counts as no active work.
        workInfoList?.let { list ->
            if (list.isNotEmpty()) {
                var running = false
                // The flags are ORed across the whole list, so [SUCCEEDED, ENQUEUED] gives true
                // and [CANCELLED, SUCCEEDED] gives false.
                for (workInfo in list) {
                    running = running || workInfo.state == WorkInfo.State.RUNNING
                            || workInfo.state == WorkInfo.State.ENQUEUED
                }
                return running
            }
        }
        return false
    }

    // Copies each PayBean field into a PayReq with a fixed extData string and sends it; nothing is
    // sent while wxApi is null.
    private fun payResponse(bean: PayBean) {
        val req = PayReq().apply {
            appId = bean.appid
            partnerId = bean.partnerid
            prepayId = bean.prepayid
            nonceStr = bean.noncestr
            timeStamp = bean.timestamp
            packageValue = bean.packageValue
            sign = bean.sign
            extData = "app data"
        }
        wxApi?.sendReq(req)
    }

    // Whatever saved holds, the popup is refilled from the current focus list value, which may be
    // null.
    private fun saveFocus(saved: Boolean) {
        focusSettingPopup.setList(viewModel.focusListLive.value)
    }

    private fun timingListFocus(list: List<FocusItemBean>) {
        focusSettingPopup.setList(list)
    }

    // 填充每个Tab
    private fun initFragments() {
        // A fragment the FragmentManager restored under its class-name tag is taken over, so after
        // recreation the list still holds the four tabs in order.
        supportFragmentManager.let {
            //首页，任务，设置，个人
            fragments.add(it.findFragmentByTag(HomeFragment::class.java.name)
                ?: HomeFragment())
            fragments.add(it.findFragmentByTag(TaskListFragment::class.java.name)
                ?: TaskListFragment())
            fragments.add(it.findFragmentByTag(SettingFragment::class.java.name)
                ?: SettingFragment())
            fragments.add(it.findFragmentByTag(ProfileFragment::class.java.name)
                ?: ProfileFragment())
        }
        // On a fresh start, selecting the home item fires the navigation listener, which calls
        // selectFragment(0). On restore, onRestoreInstanceState selects the saved tab instead.
        if (currentTab == -1) {
            bottomNavigationView.selectedItemId = R.id.home
        }
    }

    // 初始化数据
    private fun initData() {
        // All five loads are issued on every onCreate; their results arrive through the observers
        // set up in initObserver.
        viewModel.music()
        viewModel.content()
        viewModel.whiteList()
        viewModel.normalListFocus()
        viewModel.userPlan()

        // Only the listed daily counters go back to zero; longestFocusTime is not among them, so
        // it carries across days.
        if (isFirstStartToday(applicationContext)) {
            preferences.run {
                focusCount = 0
                totalFocusTimes = 0
                longestUseTimeSum = 0L
                lastLockScreenTime = 0L
                lastUnlockScreenTime = 0L
                unlockScreenCount = 0
                forceUnlockCount = 0
            }
        }
    }

    /**
     * 显示全屏锁定界面
     */
    private fun showLockFloatWindow() {
        // Without the float permission reported by PermissionUtils, nothing is counted or shown.
        if (!PermissionUtils.checkPermission(this)) return
        // The focus count goes up on each call that passes the permission check, before the float
        // is built.
        preferences.focusCount += 1
        val time = when (currentFocusItem.type) {
            FocusItemBean.NORMAL_TYPE -> {
                currentFocusItem.focusTime
            }
            FocusItemBean.POMODORO_TYPE -> {
                val item = currentFocusItem
                // Breaks fall only between cycles. For example, focusTime 25, focusCycle 4 and
                // breakTime 5 give 100 + 15 = 115 in the stored units. A timing item uses end
                // minus start, and an unknown type adds 0.
                val totalWorkTime = item.focusTime * item.focusCycle
                val totalRestTime = item.breakTime * (item.focusCycle - 1)
                totalWorkTime + totalRestTime
            }
            FocusItemBean.TIMING_TYPE -> {
                currentFocusItem.timingFocusEndTime - currentFocusItem.focusStart
            }
            else -> 0
        }
        // The longest focus time rises only when this session is longer; every session adds to the
        // running total.
        if (time > preferences.longestFocusTime) {
            preferences.longestFocusTime = time
        }
        preferences.totalFocusTimes += time
        // Built on the application context, full screen and not draggable, and shown in every app,
        // so it stays up after the launcher comes forward.
        EasyFloat.with(applicationContext)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.DEFAULT)
            .setImmersionStatusBar(true)
            .setMatchParent(true, true)
            .setDragEnable(false)
            .setLayout(R.layout.focus_float, object : OnInvokeView {
                // Runs when EasyFloat inflates the layout, and wires each control of the lock
                // float.
                override fun invoke(rootView: View) {
                    val exit = rootView.findViewById<ImageView>(R.id.exit_focus)
                    exit.setOnClickListener {
                        EasyFloat.dismiss("lock_float_popup")
                        homeWindow?.lockScreen()
                    }

                    val settingTv = rootView.findViewById<TextView>(R.id.setting_exit)
                    // Opens MainActivity from inside the float.
                    settingTv.setOnClickListener {
                        startActivity(Intent(this@MainActivity, MainActivity::class.java))
                    }

                    val botNav = rootView.findViewById<BottomNavigationView>(R.id.lock_bot_nav)
                    val container = rootView.findViewById<FrameLayout>(R.id.container)
                    val bgIv = rootView.findViewById<ImageView>(R.id.ivBackground)
                    bgIv.loadImageUrl(
                        url = preferences.lockBackground,
                        context = applicationContext
                    )
                    // A fresh homeWindow replaces any previous one on each build and gets
                    // activityMessenger so it can talk to the service.
                    homeWindow = HomeNewWindowView(this@MainActivity)
                    homeWindow!!.setMessenger(activityMessenger)
                    container.removeAllViews()
                    if (container.indexOfChild(homeWindow!!) == -1) {
                        // A View can have only one parent, and addView throws
                        // IllegalStateException if one is still set, so any existing parent is
                        // detached first.
                        if (homeWindow!!.parent != null) {
                            (homeWindow!!.parent as ViewGroup).removeView(homeWindow)
                        }
                        container.addView(homeWindow)
                    }

                    // Tab taps inside the float swap the container's content; showWindowView
                    // returns true so the tapped item is shown as selected.
                    botNav.setOnNavigationItemSelectedListener {
                        showWindowView(container, it.itemId)
                    }
                }
            }).setTag("lock_float_popup")
            .show()
    }

    //通过下标选择fragment
    private fun selectFragment(position: Int) {
        // Out-of-range positions, such as -1, are ignored. For example, with currentTab 0,
        // selectFragment(2) hides Home, adds Setting on first use, shows it, commits and stores 2.
        if (position in fragments.indices) {
            // 获取事务
            supportFragmentManager.beginTransaction().also { transaction ->
                //隐藏掉之前的Fragment
                if (currentTab in fragments.indices)
                    transaction.hide(fragments[currentTab])
                //显示新的Fragment
                fragments[position].also {
                    if (!it.isAdded) {
                        // Using the class name as the tag is what lets initFragments find this
                        // fragment again after recreation.
                        transaction.add(R.id.container, it, it::class.java.name)
                    }
                    transaction.show(it)
                }.also {
                    //提交事务
                    transaction.commit()
                    // currentTab is updated only after the commit, so the next call hides the
                    // fragment that was shown last.
                    currentTab = position
                }
            }
        }
    }

    // Back moves the whole task to the background instead of finishing, which keeps this activity,
    // the service binding and any floats alive.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Undoes what onCreate and onStart set up: the receiver, the service binding and the two
    // forever observers.
    override fun onDestroy() {
        unregisterReceiver(closeDialogReceiver)
        unbindService(this)
        viewModel.planListLive.removeObserver(planListObserver)
        viewModel.appUsageListLive.removeObserver(appUsageListObserver)
        animator?.cancel()
        bottomNavigationView.clearAnimation()
        animator = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Binds on every start, and BIND_AUTO_CREATE creates the service if it is not running.
        bindService(Intent(this, PomodoroService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    //恢复 显示的Fragment
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is missing, which selects the home tab.
        currentTab = savedInstanceState.getInt("LAST_FRAGMENT_INDEX")
        selectFragment(currentTab)
    }

    //保存 显示的Fragment
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("LAST_FRAGMENT_INDEX", currentTab)
    }

    // The binder is wrapped in a Messenger and stored before register is called on the messenger.
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        activityMessenger.setServiceMessenger(Messenger(service))
        activityMessenger.register()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Drops the service messenger once the connection is lost.
        activityMessenger.clearServiceMessenger()
    }

    // Skipped while the lock float or the limit float is showing. The tip sits at the left edge
    // with a -24 dp horizontal offset, 50 dp down.
    fun showTiredFloat(type: Int) {
        if (!PermissionUtils.checkPermission(this)) return
        if (EasyFloat.isShow("lock_float_popup") || EasyFloat.isShow("lock_limit_popup")) return
        val margin = (-24).dp
        EasyFloat.with(applicationContext)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.LEFT)
            .setImmersionStatusBar(false)
            .setGravity(Gravity.LEFT, margin, 50.dp)
            .setLayoutChangedGravity(Gravity.START)
            .setDragEnable(false)
            .setLayout(R.layout.view_tired_tip, object : OnInvokeView {
                override fun invoke(rootView: View) {
                    tipView = rootView.findViewById(R.id.mag_tv)
                    // Type 0 shows today's total use from lastTime, 1 the unlock count and 2 the
                    // continuous-use sum; any other type keeps the layout's text.
                    when (type) {
                        0 -> tipView?.text = "放下手机吧\n今日共使用${lastTime.formatElapsedHms()}了"
                        1 -> tipView?.text =
                            "抬头看看天吧\n今天已经使用${preferences.unlockScreenCount}次了"
                        2 -> tipView?.text =
                            "休息一下吧\n已经连续使用${preferences.longestUseTimeSum.formatElapsedHms()}了"
                    }
                    // Schedules SmallTiredPopupDismisser.instance to run 4000 ms after the tip is
                    // inflated.
                    tipView?.postDelayed(SmallTiredPopupDismisser.instance, 4000)
                }
            })
            .setTag("small_tired_popup")
            .show()
    }

    // Needs both the float permission and tiredFloatAllowed; the view and its listener are built
    // fresh on each call.
    fun showTiredFocusFloatDialog() {
        if (!PermissionUtils.checkPermission(this)) return
        if (!tiredFloatAllowed) return
        EasyFloat.with(applicationContext)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setImmersionStatusBar(false)
            .setGravity(Gravity.CENTER, 0, 0)
            .setDragEnable(false)
            .setLayout(TiredFocusRemindView(this), TiredRemindFloatListener(this))
            .setTag("timing_tired_remind_popup")
            .show()
    }

    private fun showTimingRemindFloat() {
        // Set before showing so that startTimingCountdown's onFinish can check, 30 seconds later,
        // whether the lock should still follow.
        timingRemindShown = true
        EasyFloat.with(applicationContext)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setImmersionStatusBar(false)
            .setGravity(Gravity.CENTER, 0, 0)
            .setDragEnable(false)
            .setLayout(TimingFocusRemindView(this), TimingRemindFloatListener(this))
            .setTag("timing_remind_float_popup")
            .show()
    }

    fun startTimingCountdown(remindView: TimingFocusRemindView) {
        // Runs 30 seconds and ticks every second, so the first tick passes about 29000 ms left.
        // onFinish removes the reminder and schedules the lock float only if timingRemindShown is
        // still true.
        object : CountDownTimer(30000L, 1000L) {
            override fun onFinish() {
                cancel()
                EasyFloat.dismiss("timing_remind_float_popup")
                if (timingRemindShown) {
                    scheduleLockFloat()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                remindView.updateCountdown(millisUntilFinished)
            }
        }.start()
    }

    // A full-screen float under the tag "lock_limit_popup", which showTiredFloat checks before
    // showing its tip.
    fun showLimitFloat() {
        if (!PermissionUtils.checkPermission(this)) return
        EasyFloat.with(this@MainActivity.applicationContext)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.DEFAULT)
            .setImmersionStatusBar(true)
            .setMatchParent(true, true)
            .setDragEnable(false)
            .setLayout(R.layout.lock_limit_float, object : OnInvokeView {
                override fun invoke(rootView: View) {
                    // getApplicationInfo throws NameNotFoundException when no package named by
                    // limitedPackageName is installed.
                    val applicationInfo = Utils.getApp()
                        .packageManager
                        .getApplicationInfo(limitedPackageName, 0)
                    val icon = Utils.getApp()
                        .packageManager
                        .getApplicationIcon(applicationInfo)
                    // Shows the icon of the app named by limitedPackageName next to the name from
                    // durationLimitRequest.
                    rootView.findViewById<ImageView>(R.id.icon_iv).setImageDrawable(icon)
                    val tip = rootView.findViewById<TextView>(R.id.tvLockDesc)
                    tip.text =
                        durationLimitRequest?.name + " " + "已超过您设置的限制时长或次数"
                    val giveUp = rootView.findViewById<TextView>(R.id.give_up_btn)
                    giveUp.setOnClickListener(LockLimitPopupClickListener.instance)
                    val now = rootView.findViewById<TextView>(R.id.start_now_btn)
                    // Start now removes this float, sets batteryOptimizationIgnored, sends command
                    // 4 to stop the messenger, brings this app forward and opens the pay route
                    // with the float tag as its source.
                    now.setOnClickListener {
                        EasyFloat.dismiss("lock_limit_popup")
                        batteryOptimizationIgnored = true
                        sendEvent(FocusLockStatusEvent(4))
                        AppUtils.launchApp(Utils.getApp().packageName)
                        navigation(
                            this@MainActivity,
                            "/app/pay_release_tired",
                            "extra_pay_from" to "lock_limit_popup"
                        )
                    }
                }
            }).setTag("lock_limit_popup")
            .show()
    }

    // A small float at the left edge, shown only with the float permission; SmallFloatConfigurator
    // configures it through the registered callback.
    private fun showSmallFloat(time: Long) {
        if (!PermissionUtils.checkPermission(this)) return
        EasyFloat.with(applicationContext)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.RESULT_SIDE)
            .setImmersionStatusBar(false)
            .setGravity(Gravity.LEFT, 0, 10)
            .setLayout(R.layout.focus_time_layout, object : OnInvokeView {
                override fun invoke(rootView: View) {
                    // Stored so that later SmallFloatTimeEvent updates write into this view.
                    floatTimeView = rootView.findViewById(R.id.focus_rest_time)
                    startTextCountdown(floatTimeView, time)
                }
            }).setTag("small_float_popup")
            .registerCallback { SmallFloatConfigurator.configureFloat(this) }
            .show()

    }

    private fun startTextCountdown(view: TextView?, time: Long) {
        // Ticks pass the remaining milliseconds; a null view makes each tick a no-op. When the
        // rest is over the lock float is shown again.
        RestCountDownTimer(view, time, time, 1000L).start()
    }

    /**
     * 显示 Tab 页面
     * @return 始终为 true
     */
    private fun showWindowView(
        container: FrameLayout, id: Int
    ): Boolean {
        // The container is cleared first, so it holds only the chosen view; an unknown id leaves
        // it empty.
        container.removeAllViews()
        when (id) {
            R.id.white_activity -> {
                // Each window is created on first use and cached, then detached from any old
                // parent before it is added here.
                if (whiteAppWindow == null) {
                    whiteAppWindow = WhiteAppWindowView(this)
                    whiteAppWindow?.bindLifecycle(this)
                }
                if (whiteAppWindow?.parent != null) {
                    (whiteAppWindow?.parent as ViewGroup).removeView(whiteAppWindow)
                }
                container.addView(whiteAppWindow)
            }
            R.id.home -> {
                if (homeWindow?.parent != null) {
                    (homeWindow?.parent as ViewGroup).removeView(homeWindow)
                }
                container.addView(homeWindow)
            }
            R.id.music -> {
                if (musicWindow == null) {
                    musicWindow = MusicWindowView(this)
                }
                if (musicWindow?.parent != null) {
                    (musicWindow?.parent as ViewGroup).removeView(musicWindow)
                }
                container.addView(musicWindow)
                runOnUiThread {
                    // Marks each item as playing when its playUrl equals the saved background
                    // music URL, changing the list held by the LiveData in place. With no list
                    // yet, the music window gets no data.
                    viewModel.musicListLive.value?.run {
                        forEach {
                            it.playing = preferences.backgroundMusicUrl == it.playUrl
                        }
                        musicWindow?.setData(this)
                    }
                }
            }
            R.id.lock -> {
                if (lockWindow == null) {
                    lockWindow = LockWindowView(this)
                    lockWindow?.configure { LockWindowConfigurator.configureLockWindow(this) }
                    // The content item is picked at random once, when the lock window is created;
                    // a null or empty content list leaves the window without data.
                    if (!viewModel.contentListLive?.value.isNullOrEmpty()) {
                        lockWindow?.setData(viewModel.contentListLive?.value!!.random(Random))
                    }
                }
                if (lockWindow?.parent != null) {
                    (lockWindow?.parent as ViewGroup).removeView(lockWindow)
                }
                container.addView(lockWindow)
            }
        }
        // Always returns true, so the float's navigation bar marks the tapped item as selected.
        return true
    }

}
