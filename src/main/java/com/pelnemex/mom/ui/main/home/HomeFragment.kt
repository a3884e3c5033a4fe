/*
 * Drives a home screen that tracks device usage. It loads the score, focus list, fatigue config,
 * duration limits and opened-app data through MainViewModel, and renders score bands and
 * warn/praise lists. The first successful app-list result, or the next one after forceRefresh is
 * set, shows the content, starts and binds NotificationService and restarts the ticker, so onTick
 * only runs after that point. onTick keeps elapsedMillis close to totalUsageMillis and updates the
 * h:m:s views. On every fourth counted second it checks the foreground app against fatigue
 * thresholds and per-app duration limits, and asks MainActivity to show or stop floating overlays.
 * State is shared through preferences and through values imported from the ext package, such as
 * usageList, focusItems, overlayPermissionGranted and batteryOptimizationIgnored.
 */
package com.pelnemex.mom.ui.main.home

import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garvefen.base.ext.getDp
import com.garvefen.base.ext.navigation
import com.garvefen.base.widget.SpaceItemDecoration
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.drake.channel.receiveEvent
import com.google.gson.reflect.TypeToken
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.core.App
import com.pelnemex.mom.data.Resource
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.data.request.TiredConfig
import com.pelnemex.mom.data.request.TiredRequest
import com.pelnemex.mom.data.response.ApplicationData
import com.pelnemex.mom.data.response.ReduceBean
import com.pelnemex.mom.data.response.ScoreResponse
import com.pelnemex.mom.data.response.WarnPraiseResponse
import com.pelnemex.mom.event.RefreshLimitTaskEvent
import com.pelnemex.mom.event.RefreshTimingFocusListEvent
import com.pelnemex.mom.event.RefreshTiredEvent
import com.pelnemex.mom.ext.checkUsageAccess
import com.pelnemex.mom.ext.formatElapsedHms
import com.pelnemex.mom.ext.formatHoursMinutes
import com.pelnemex.mom.ext.applicationData
import com.pelnemex.mom.ext.focusItems
import com.pelnemex.mom.ext.gson
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.getTodayWeekIndex
import com.pelnemex.mom.ext.usageList
import com.pelnemex.mom.ext.hasUsageStatsAccess
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.ext.isFirstStartToday
import com.pelnemex.mom.ext.overlayPermissionGranted
import com.pelnemex.mom.ext.isWhitelisted
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.durationLimitRequest
import com.pelnemex.mom.ext.setGone
import com.pelnemex.mom.ext.limitedPackageName
import com.pelnemex.mom.ext.setVisible
import com.pelnemex.mom.ext.setupAlarms
import com.pelnemex.mom.ext.addForegroundUsage
import com.pelnemex.mom.service.NotificationService
import com.pelnemex.mom.timer.TickerRunner
import com.pelnemex.mom.timer.TimerTickListener
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.pay.PayReleaseTiredActivity
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import timber.log.Timber
import moe.chaldeaprjkt.foregroundappinfo.ForegroundAppInfo
import kotlin.math.abs

class HomeFragment : BaseHomeFragment(), TimerTickListener, ServiceConnection {

    private val viewModel: MainViewModel by viewModels()

    /**
     * Foreground app as last read by hasCurrentAppUsage. enforceLimit compares its package against
     * lastOpenPackage.
     */
    var currentApp: ApplicationInfo? = null
    private val ticker = TickerRunner()

    /**
     * Counter shown in the hour/minute/second views. onTick resets it to 0 on the first start of a
     * day and re-seeds it from totalUsageMillis when the two drift apart.
     */
    var elapsedMillis: Long = 0L
    /**
     * Latest total posted by totalUsageTimeLive. It is the reference value that onTick pulls
     * elapsedMillis back to.
     */
    var totalUsageMillis: Long = 0L
    /**
     * When true, the next Success in handleAppList re-seeds the counter and restarts the service
     * and ticker. Only handleAppList clears it again.
     */
    var forceRefresh = false

    private val usageAdapter = CategoryTimeAdapter()
    private val warningAdapter = WarnPraiseAdapter()
    private val praiseAdapter = WarnPraiseAdapter()

    /**
     * Replaced wholesale by updateDurationLimits and scanned in order by findDurationLimit.
     */
    private val durationLimits = mutableListOf<DurationLimitRequest>()
    /**
     * Replaced by updateTiredConfig. A null config makes checkTiredLimits return without checking
     * anything.
     */
    private var tiredConfig: TiredConfig? = TiredConfig()

    private val appDataList = mutableListOf<ApplicationData>()
    private val warnPraiseList = mutableListOf<WarnPraiseResponse>()
    /**
     * Items whose negative flag is false; they feed the praise list.
     */
    private val positiveWarnings = mutableListOf<WarnPraiseResponse>()
    /**
     * Items whose negative flag is true; they feed the warning list.
     */
    private val negativeWarnings = mutableListOf<WarnPraiseResponse>()

    /**
     * Foreground package from the previous fourth-second check. enforceLimit shows the lock float
     * only when the current package differs from it.
     */
    var lastOpenPackage: String? = null
    private var isWhitelistedApp = false
    /**
     * Stays true until the first Success in handleAppList. It also decides whether onDestroy
     * unbinds the service.
     */
    private var firstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_home, container, false)

    /**
     * Compares current usage access with the stored flag. A change in either direction sets
     * forceRefresh, so the next app list restarts the counter, service and ticker.
     */
    override fun onResume() {
        super.onResume()
        val hasUsage = hasUsageStatsAccess(Utils.getApp())
        if (preferences.appUsePermission != hasUsage) {
            preferences.appUsePermission = hasUsage
            forceRefresh = true
        }
        refreshState()
    }

    /**
     * Observers are registered before fetchData issues its requests. setupUsageList and
     * setClickListeners need the inflated view from requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        setupUsageList()
        initSystemState()
        setClickListeners()
        fetchData()
        initPlaceholder()
    }

    private fun initPlaceholder() {
    }

    private fun refreshState() {
        checkUsageAccess()
        viewModel.content()
    }

    /**
     * Takes a one-time snapshot of usage, overlay, notification and battery-optimization
     * permissions into preferences.
     */
    private fun initSystemState() {
        val hasUsage = hasUsageStatsAccess(requireContext())
        preferences.appUsePermission = hasUsage
        val canOverlay = Settings.canDrawOverlays(requireContext())
        preferences.windowPermission = canOverlay
        val notificationsEnabled = NotificationUtils.areNotificationsEnabled()
        preferences.notificationPermission = notificationsEnabled
        val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
        preferences.antiBatteryPermission =
            powerManager.isIgnoringBatteryOptimizations(activity?.packageName)
    }

    /**
     * Results of these four loads arrive through the observers registered in initObservers. The
     * permission popup only appears when usage access is missing.
     */
    private fun fetchData() {
        viewModel.timingListFocus()
        viewModel.getTired()
        viewModel.listDurationLimit()
        viewModel.getAllOpenedApps()
        if (!checkUsageAccess()) {
            requestUsagePermission()
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.tvFixScore).setOnClickListener {
            navigation("/home/score")
        }
        requireView().findViewById<TextView>(R.id.tvUsage).setOnClickListener {
            navigation("/usage/main")
        }
        requireView().findViewById<LinearLayout>(R.id.focusLayout).setOnClickListener {
            (activity as MainActivity).showLockFocusListPopup()
        }
    }

    private fun initObservers() {
        observe(viewModel.tiredInfoLive, ::updateTiredConfig)
        observe(viewModel.scoreLive, ::showScore)
        observe(viewModel.totalUsageTimeLive, { time -> totalUsageMillis = time })
        // Unlike the observe calls, these two use observeForever, so they are not bound to a
        // lifecycle owner.
        viewModel.durationLimitListLive.observeForever(::updateDurationLimits)
        viewModel.appDataResourceLive.observeForever(::handleAppList)

        receiveEvent<RefreshTimingFocusListEvent> {
            viewModel.timingListFocus()
        }

        observe(viewModel.focusListLive, ::updateFocusList)

        receiveEvent<RefreshTiredEvent> {
            viewModel.getTired()
        }

        receiveEvent<RefreshLimitTaskEvent> {
            viewModel.listDurationLimit()
        }
    }

    private fun setupUsageList() {
        val usageStatsManager = requireActivity().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setAdapter(usageAdapter)
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)
        usageAdapter.setOnItemClickListener(UsageItemClickListener)
    }

    /**
     * As a side effect, refreshes currentApp. If the shared usageList is empty, it fills it once
     * from appUsageListLive and returns false if it is still empty. Otherwise it returns true when
     * any entry's package matches the foreground app.
     */
    private fun hasCurrentAppUsage(): Boolean {
        currentApp = ForegroundAppInfo(Utils.getApp()).read()
        Timber.d("currentApp: ${currentApp?.name}")
        if (usageList.isNullOrEmpty()) {
            val data = viewModel.appUsageListLive.value
            data?.let {
                usageList.addAll(it)
            }

            if (usageList.isNullOrEmpty()) return false
        }
        return usageList.any { currentApp?.packageName == it.packageName }
    }

    private fun updateTiredConfig(response: TiredRequest) {
        tiredConfig = response.config
    }

    private fun showScore(score: ScoreResponse) {
        showScoreBackground(score.totalScore)
        requireView().findViewById<TextView>(R.id.tvScore).setText(score.totalScore.toString())
        requireView().findViewById<TextView>(R.id.tvBeat).setText("" + score.beat + "")

        val dataBeans = mutableListOf<ReduceBean>()
        score.reduceList.forEach { it.category = 0 }
        dataBeans.addAll(score.reduceList)
        dataBeans.add(ReduceBean("", "", 1))
        score.addList.forEach { it.category = 0 }
        dataBeans.addAll(score.addList)
        dataBeans.add(ReduceBean("", "", 2, count = score.goodList.size))
        score.goodList.forEach { it.category = 3 }
        dataBeans.addAll(score.goodList)
        dataBeans.add(ReduceBean("", "", 2, count = score.normalList.size))
        score.normalList.forEach { it.category = 4 }
        dataBeans.addAll(score.normalList)

        usageAdapter.setList(score.categoryTime)
        requireView().findViewById<TextView>(R.id.tvFocusDuration).setText(formatHoursMinutes(preferences.totalFocusTimes))
        requireView().findViewById<TextView>(R.id.tvFocusCount).setText(preferences.focusCount.toString())
        // Converts milliseconds to whole minutes; for example, 150000 ms gives 2. Anything under
        // 60000 ms gives 0 and shows "--".
        val continuousMinutes = (preferences.longestUseTimeSum / 60_000).toInt()
        if (continuousMinutes > 0) {
            requireView().findViewById<TextView>(R.id.tvContinuousUseTime).setText(formatHoursMinutes(continuousMinutes))
        } else {
            requireView().findViewById<TextView>(R.id.tvContinuousUseTime).setText("--")
        }
        requireView().findViewById<TextView>(R.id.tvLastUnlockScreenTime).setText(TimeUtils.millis2String(preferences.lastUnlockScreenTime, ""))

        negativeWarnings.clear()
        positiveWarnings.clear()
        warnPraiseList.clear()
        // The score can land before the app list that sets elapsedMillis; the scan's total is already posted.
        val elapsedMillis = maxOf(elapsedMillis, viewModel.totalUsageTimeLive.value ?: 0L)
        // Converts milliseconds to minutes for display and flags anything over one hour as
        // negative; for example, 5400000 ms gives 90 minutes and is negative.
        warnPraiseList.add(WarnPraiseResponse(0, "屏幕使用时长", formatHoursMinutes((elapsedMillis / 60 / 1000).toInt()).toString(), elapsedMillis > 3_600_000))
        // More than 30 unlocks is flagged negative.
        warnPraiseList.add(WarnPraiseResponse(0, "点亮手机次数", preferences.unlockScreenCount.toString(), preferences.unlockScreenCount > 30))
        // The next three thresholds use the values passed to formatHoursMinutes: under 6 focus
        // sessions, under 240 total focus, and under 120 longest focus count as negative.
        warnPraiseList.add(WarnPraiseResponse(0, "", preferences.focusCount.toString(), preferences.focusCount < 6))
        warnPraiseList.add(WarnPraiseResponse(0, "", formatHoursMinutes(preferences.totalFocusTimes).toString(), preferences.totalFocusTimes < 240))
        warnPraiseList.add(WarnPraiseResponse(0, "最长专注时长", formatHoursMinutes(preferences.longestFocusTime).toString(), preferences.longestFocusTime < 120))

        // Splits the five items by their negative flag: true goes to the warning list, false to
        // the praise list.
        for (item in warnPraiseList) {
            if (item.negative) negativeWarnings.add(item) else positiveWarnings.add(item)
        }

        val warningRv = requireView().findViewById<RecyclerView>(R.id.warningRv)
        // No decorations yet means this is the first showScore call. The guard keeps repeated
        // scores from stacking spacing decorations or re-attaching the adapter.
        if (warningRv.itemDecorationCount == 0) {
            warningRv.setAdapter(warningAdapter)
            warningRv.addItemDecoration(SpaceItemDecoration(getDp(15), 0, true, 1))
            warningAdapter.setOnItemClickListener(WarningItemClickListener)
        }
        // An empty group hides its whole section instead of showing an empty list.
        if (negativeWarnings.size == 0) setGone(requireView().findViewById(R.id.warnLayout)) else {
            setVisible(requireView().findViewById(R.id.warnLayout))
            warningAdapter.setList(negativeWarnings)
        }

        val praiseRv = requireView().findViewById<RecyclerView>(R.id.praiseRv)
        if (praiseRv.itemDecorationCount == 0) {
            praiseRv.setAdapter(praiseAdapter)
            praiseRv.addItemDecoration(SpaceItemDecoration(getDp(15), 0, true, 1))
            praiseAdapter.setOnItemClickListener(PraiseItemClickListener)
        }
        if (positiveWarnings.size == 0) setGone(requireView().findViewById(R.id.praiseLayout)) else {
            setVisible(requireView().findViewById(R.id.praiseLayout))
            praiseAdapter.setList(positiveWarnings)
        }
    }

    /**
     * The parameter shadows the imported focusItems, so the shared list is addressed by its full
     * name. It is refilled before alarms are scheduled from the new items.
     */
    private fun updateFocusList(focusItems: List<FocusItemBean>) {
        com.pelnemex.mom.ext.focusItems.clear()
        com.pelnemex.mom.ext.focusItems.addAll(focusItems)
        requireActivity().setupAlarms(focusItems)
    }

    private fun handleAppList(state: Resource<List<ApplicationData>>) {
        when (state) {
            is Resource.Success -> {
                appDataList.clear()
                state.data?.toList()?.let { appDataList.addAll(it) }
                // Other successes only refresh appDataList, which checkCurrentAppUsage reads for
                // per-app foreground times.
                if (firstLoad || forceRefresh) {
                    showContent()
                    totalUsageMillis = viewModel.totalUsageTimeLive.value ?: 0L
                    elapsedMillis = totalUsageMillis

                    // The service receives the re-seeded total as the "totalUsageTime" extra and
                    // is also bound, with this fragment as the connection.
                    val intent = Intent(requireActivity(), NotificationService::class.java)
                    intent.putExtra("totalUsageTime", elapsedMillis)
                    requireActivity().startService(intent)
                    requireActivity().bindService(Intent(requireActivity(), NotificationService::class.java), this, Context.BIND_AUTO_CREATE)

                    // Cancelling first keeps a single ticker driving onTick after a forced
                    // refresh.
                    ticker.cancel()
                    ticker.start(this)
                    firstLoad = false
                    forceRefresh = false
                }
                return
            }
            is Resource.Loading -> {
                // The loading state only replaces the content before the first success, so later
                // reloads keep the content visible.
                if (firstLoad) showLoading()
                return
            }
            else -> {
            }
        }
    }

    private fun showScoreBackground(score: Int) {
        // These stay 0 when the score is outside 0..1000, because no branch matches.
        var bgRes = 0
        var iconRes = 0
        // Boundary scores fall into the lower band because the first matching range wins
        when {
            score in 0..60 || score in 60..70 -> { iconRes = R.drawable.ic_home_score_60; bgRes = R.drawable.bg_home_score_60 }
            score in 70..80 -> { iconRes = R.drawable.ic_home_score_70; bgRes = R.drawable.bg_home_score_70 }
            score in 80..90 -> { iconRes = R.drawable.ic_home_score_80; bgRes = R.drawable.bg_home_score_80 }
            score in 90..1000 -> { iconRes = R.drawable.ic_home_score_90; bgRes = R.drawable.bg_home_score_90 }
        }
        Glide.with(this).load(iconRes).apply(RequestOptions().transform(CenterCrop()))
            .into(requireView().findViewById<ImageView>(R.id.ivScoreBg))
        requireView().findViewById<LinearLayout>(R.id.fixLayout).setBackgroundResource(bgRes)
    }

    private fun showContent() {
        setGone(requireView().findViewById(R.id.flLoading))
        setVisible(requireView().findViewById(R.id.contentLayout))
    }

    private fun showLoading() {
        setVisible(requireView().findViewById(R.id.flLoading))
        setGone(requireView().findViewById(R.id.contentLayout))
    }

    private fun showTiredFloat(type: Int) {
        (activity as MainActivity).showTiredFloat(type)
    }

    /**
     * Remind-focus takes precedence over lock-app. The lock float appears only when the foreground
     * package changed since the previous check.
     */
    private fun enforceLimit() {
        if (preferences.tiredRemindFocus) {
            (activity as MainActivity).showTiredFocusFloatDialog()
        } else if (preferences.tiredLockApp) {
            Timber.d("lastOpenAppPackageName:  $lastOpenPackage  ${currentApp?.packageName}")
            if (lastOpenPackage != currentApp?.packageName) {
                (activity as MainActivity).showLimitFloat()
            }
        }
    }

    private fun requestUsagePermission() {
        com.lxj.xpopup.XPopup.Builder(activity).asConfirm(
            "获取必要权限",
            "为了能准确监督你的手机使用情况，并及时提醒你，时间妈妈需要\"使用情况\" 权限",
            "", "",
            OnConfirmListener { startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)) },
            null, false, R.layout.layout_home_confirm_popup
        ).show()
    }

    /**
     * If the fragment is detached, the ticker stops itself. Otherwise all work is posted to the UI
     * thread, and each tick adds 1000 ms to the counter.
     */
    override fun onTick(elapsedTimeMs: Long) {
        if (!isAdded) {
            ticker.cancel()
            return
        }

        activity?.runOnUiThread {
            if (isFirstStartToday(App.instance)) {
                elapsedMillis = 0
                forceRefresh = true
            }
            // Resyncs on drift beyond 30 s. For example, with a total of 120000 and an elapsed
            // value of 80000, the gap is 40000, so elapsed becomes 120000 and then 121000 after
            // the increment below.
            if (abs(totalUsageMillis - elapsedMillis) > 30_000) {
                elapsedMillis = totalUsageMillis
                forceRefresh = true
            }
            elapsedMillis += 1000

            // The formatted value is expected to have three colon-separated parts, taken as hours,
            // minutes and seconds.
            val timeParts = formatElapsedHms(elapsedMillis).split(":")
            view?.findViewById<TextView>(R.id.tvHour)?.text = timeParts[0]
            view?.findViewById<TextView>(R.id.tvMinute)?.text = timeParts[1]
            view?.findViewById<TextView>(R.id.tvSecond)?.text = timeParts[2]

            Timber.d("" + ForegroundAppInfo(Utils.getApp()).read()?.packageName + "   " + currentApp?.packageName + "   " + Utils.getApp().packageName)

            // Foreground checks run on every fourth second of the counter
            if (preferences.superviseAppPopupRemind && elapsedMillis / 1000 % 4 == 0L) {
                // If the foreground app is not in usageList while the overlay flag is set, the
                // flag is cleared and the lock float is stopped.
                if (!hasCurrentAppUsage() && overlayPermissionGranted) {
                    overlayPermissionGranted = false
                    (activity as MainActivity).stopLockFloat()
                }
                // Clears the battery flag and stops the float when the foreground app passes
                // isPackageAllowed and is not this app.
                if (batteryOptimizationIgnored && isPackageAllowed(currentApp?.packageName) && currentApp?.packageName != Utils.getApp().packageName) {
                    batteryOptimizationIgnored = false
                    (activity as MainActivity).stopLockFloat()
                }

                checkTiredLimits()
                checkForegroundLimit()
                // Recorded after the checks, so enforceLimit compares against the package from the
                // previous check.
                lastOpenPackage = currentApp?.packageName
            }
        }
    }

    /**
     * Only the first threshold exceeded is reported, with type 0, 1 or 2. For example, 7260000
     * elapsed ms is 121 minutes, which exceeds a dailyDuration of 120 and gives type 0.
     */
    private fun checkTiredLimits() {
        val config = tiredConfig ?: return
        if ((elapsedMillis / 60_000) > config.dailyDuration!!) {
            showTiredFloat(0)
            return
        }
        if (preferences.unlockScreenCount > config.dailyLighten!!) {
            showTiredFloat(1)
            return
        }
        if ((preferences.longestUseTimeSum / 60_000) > config.longestContinuous!!) {
            showTiredFloat(2)
        }
    }

    private fun checkForegroundLimit() {
        if (preferences.tiredRemindFocus || preferences.tiredLockApp) {
            checkCurrentAppUsage()
        }
    }

    /**
     * Sums the foreground time of every app listed in the matching limit task that also appears in
     * appDataList, passing each match to addForegroundUsage. Whitelisted foreground apps never
     * trigger enforcement.
     */
    private fun checkCurrentAppUsage() {
        val currentAppInfo = ForegroundAppInfo(Utils.getApp()).read() ?: return
        isWhitelistedApp = isWhitelisted(currentAppInfo.packageName)
        Timber.d(currentAppInfo.packageName)

        val limitTask = findDurationLimit(currentAppInfo.packageName)
        limitTask?.let {
            var totalAppTime: Long = 0
            it.apps.forEach { pkg ->
                appDataList.forEach { app ->
                    if (pkg == app.packageName) {
                        totalAppTime += app.timeInForeground
                        addForegroundUsage(app)
                    }
                }
            }

            if (!isWhitelistedApp) {
                // dailyDuration is in minutes; for example, 30 becomes 1800000 ms. The limit also
                // trips once applicationData's usedCount exceeds dailyLightenCount.
                if ((applicationData?.usedCount ?: 0) > it.dailyLightenCount || totalAppTime > it.dailyDuration * 60 * 1000) {
                    val currentWeekDay = getTodayWeekIndex()
                    // A task without weekdays applies only if it was updated today. Otherwise it
                    // applies on the weekday indexes it lists.
                    if (it.weekday == null || it.weekday.isEmpty()) {
                        if (TimeUtils.isToday(it.updateTime) == false) {
                            return
                        }
                        enforceLimit()
                    } else if (it.weekday.contains(currentWeekDay)) {
                        enforceLimit()
                    }
                }
            }
        }
    }

    /**
     * Returns the first task, in list order, that names the package. The stored unlockTasks JSON
     * is parsed at the time of that match, and a task marked paid today returns null. On a match
     * it also stores the package and task in limitedPackageName and durationLimitRequest.
     */
    private fun findDurationLimit(packageName: String): DurationLimitRequest? {
        durationLimits.forEach { request ->
            request.apps.forEach {
                if (it == packageName) {
                    val type = object : TypeToken<List<DurationLimitRequest>>() {}.type

                    val unlockTasks: List<DurationLimitRequest> = gson.fromJson(preferences.unlockTasks, type)
                    var unlockTask = unlockTasks.firstOrNull { limit -> request.id == limit.id }

                    Timber.d("" + preferences.unlockTasks)
                    if (unlockTask != null && unlockTask.isPay && TimeUtils.isToday(unlockTask.payTime)) {
                        return null
                    }
                    limitedPackageName = it
                    durationLimitRequest = request
                    return request
                }
            }
        }
        return null
    }

    private fun updateDurationLimits(limits: List<DurationLimitRequest>) {
        durationLimits.clear()
        durationLimits.addAll(limits)
    }

    /**
     * These three click listeners do nothing on click.
     */
    private object UsageItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }
    }

    private object WarningItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }
    }

    private object PraiseItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }
    }

    /**
     * Returns false only when PayReleaseTiredActivity is on top and the package is one of the two
     * names listed; every other case returns true.
     */
    private fun isPackageAllowed(packageName: String?): Boolean {
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity is PayReleaseTiredActivity) {
            if (packageName == "com.huawei.android.internal.app" || packageName == "com.tencent.mm") {
                return false
            }
        }
        return true
    }

    /**
     * Acts only when at least one flag is set. It clears both flags, closes
     * PayReleaseTiredActivity if it is on top, stops the float, and re-runs the foreground check,
     * so a limit can trigger again at once.
     */
    fun resetLimitState() {
        if (batteryOptimizationIgnored || overlayPermissionGranted) {
            overlayPermissionGranted = false
            batteryOptimizationIgnored = false

            val currentActivity = ActivityUtils.getTopActivity()
            if (currentActivity != null && currentActivity is PayReleaseTiredActivity) {
                currentActivity.finish()
            }
            (activity as? MainActivity)?.stopLockFloat()
            checkForegroundLimit()
        }
    }

    /**
     * The bound connection's callbacks do nothing; the binding's only effect is on the service's
     * lifecycle.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bound on the first load of the list (firstLoad turns false there).
        if (!firstLoad) activity?.unbindService(this)
    }
}
