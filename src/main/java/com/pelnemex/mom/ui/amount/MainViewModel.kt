/*
 * Forwards user actions to the repository and publishes each result through a private
 * MutableLiveData, which is read through a matching LiveData getter. It also scans today's app
 * usage. queryUsageEvents fetches foreground and background moves, the scan groups them per
 * package in eventMap, and checkEventList trims each group to pairs. The pair gaps become per-app
 * foreground time, session counts and percentages. On Android P and later the scan also turns the
 * daily event stats into preferences and a screen-lock summary, and getAppUsageList then sends the
 * results to getScore.
 */
package com.pelnemex.mom.ui.amount

import android.annotation.TargetApi
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.TimeUtils
import com.pelnemex.mom.data.Resource
import com.pelnemex.mom.data.request.AddPlanRequest
import com.pelnemex.mom.data.request.AppBean
import com.pelnemex.mom.data.request.AuthBean
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.data.request.EditPlanRequest
import com.pelnemex.mom.data.request.FocusBean
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.data.request.FocusListRequest
import com.pelnemex.mom.data.request.IdRequest
import com.pelnemex.mom.data.request.TiredRequest
import com.pelnemex.mom.data.request.UsageRequest
import com.pelnemex.mom.data.request.UseBean
import com.pelnemex.mom.data.request.WhiteRequest
import com.pelnemex.mom.data.response.AmountItemResponse
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.data.response.ApplicationData
import com.pelnemex.mom.data.response.ContentResponse
import com.pelnemex.mom.data.response.MusicResponse
import com.pelnemex.mom.data.response.PayBean
import com.pelnemex.mom.data.response.PayResponse
import com.pelnemex.mom.data.response.PayType
import com.pelnemex.mom.data.response.PlanResponse
import com.pelnemex.mom.data.response.ScoreResponse
import com.pelnemex.mom.data.response.ScreenLockResponse
import com.pelnemex.mom.ext.formatElapsedHms
import com.pelnemex.mom.ext.isLauncherPackage
import com.pelnemex.mom.ext.launchWithDefaults
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.util.DateUtil
import logging.util.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext

/**
 * Both usage scans clear and refill the shared collections below, one scan at a time, and return a
 * copy of appDataList, so a later scan leaves a list an earlier caller holds as it was.
 */
class MainViewModel(private val repository: AmountRepository) : ViewModel() {
    /**
     * Each MutableLiveData below is written only inside this class, mostly with postValue from
     * launched coroutines, and most are read through the getter of the same name ending in Live.
     */
    private val amountItems = MutableLiveData<List<AmountItemResponse>>()
    private val amountHistory = MutableLiveData<List<AmountItemResponse>>()
    private val planList = MutableLiveData<List<PlanResponse>>()
    private val payBean = MutableLiveData<PayBean>()
    private val planAdded = MutableLiveData<Boolean>()
    private val amountAdded = MutableLiveData<Boolean>()
    private val focusSaved = MutableLiveData<Boolean>()
    private val timingFocusDeleted = MutableLiveData<Boolean>()
    private val planDeleted = MutableLiveData<Boolean>()
    private val tiredSaved = MutableLiveData<Boolean>()
    private val durationLimitSaved = MutableLiveData<Boolean>()
    /**
     * Holds the list position the caller passed to deleteDurationLimit, not a value from the
     * response.
     */
    private val durationLimitDeleted = MutableLiveData<Int>()
    private val tiredInfo = MutableLiveData<TiredRequest>()
    private val score = MutableLiveData<ScoreResponse>()
    private val musicList = MutableLiveData<List<MusicResponse>>()
    private val contentList = MutableLiveData<List<ContentResponse>>()
    /**
     * Filled by whiteList with the white-list response after it has passed through whiteApps.
     */
    private val appUsageList = MutableLiveData<List<AppUsage>>()
    /**
     * normalListFocus and timingListFocus both post here, so it holds whichever list was posted
     * last.
     */
    private val focusList = MutableLiveData<List<FocusItemBean>>()
    private val ringList = MutableLiveData<List<MusicResponse>>()
    private val backgroundPackages = MutableLiveData<List<String>>()
    private val durationLimitList = MutableLiveData<List<DurationLimitRequest>>()
    private val screenLock = MutableLiveData<ScreenLockResponse>()
    /**
     * Foreground time summed over the packages a scan kept, in milliseconds. getAppUsageList
     * leaves launcher packages out of this sum, while getAppUsageListWithoutScore keeps them.
     */
    private val totalUsageTime = MutableLiveData<Long>()
    /**
     * getAllOpenedApps sets Loading before its scan, and both scan launchers later post Success
     * with the sorted list.
     */
    private val appDataResource = MutableLiveData<Resource<List<ApplicationData>>>()

    /**
     * Rebuilt from empty by each scan and sorted by descending foreground time before a copy is
     * returned.
     */
    private val appDataList = mutableListOf<ApplicationData>()

    /**
     * Rebuilt by each scan with one entry per kept package, giving its foreground time in whole
     * minutes; getAppUsageList sends a copy of it with the score request.
     */
    val appBeanList = mutableListOf<AppBean>() // 用于存储应用信息
    val foregroundTimes = ConcurrentHashMap<String, Long>()
    val screenTimes = ConcurrentHashMap<String, Long>()
    val lastEventTimes = ConcurrentHashMap<String, Long>()
    val eventDurations = ConcurrentHashMap<String, Long>()
    var openedPackages: HashSet<String> = HashSet()
    val openCounts = ConcurrentHashMap<String, Int>()

    // Runs the usage scans one at a time, since they share the collections above.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val scanDispatcher = Dispatchers.IO.limitedParallelism(1)

    val amountItemsLive: LiveData<List<AmountItemResponse>> get() = amountItems
    val amountHistoryLive: LiveData<List<AmountItemResponse>> get() = amountHistory

    val payBeanLive: LiveData<PayBean> get() = payBean
    val planListLive: LiveData<List<PlanResponse>> get() = planList
    val planAddedLive: LiveData<Boolean> get() = planAdded
    val amountAddedLive: LiveData<Boolean> get() = amountAdded
    val focusSavedLive: LiveData<Boolean> get() = focusSaved
    val timingFocusDeletedLive: LiveData<Boolean> get() = timingFocusDeleted
    val planDeletedLive: LiveData<Boolean> get() = planDeleted
    val tiredSavedLive: LiveData<Boolean> get() = tiredSaved
    val tiredInfoLive: LiveData<TiredRequest> get() = tiredInfo
    val musicListLive: LiveData<List<MusicResponse>> get() = musicList
    val durationLimitSavedLive: LiveData<Boolean> get() = durationLimitSaved
    val durationLimitDeletedLive: LiveData<Int> get() = durationLimitDeleted
    val scoreLive: LiveData<ScoreResponse> get() = score
    val ringListLive: LiveData<List<MusicResponse>> get() = ringList
    val focusListLive: LiveData<List<FocusItemBean>> get() = focusList
    val contentListLive: LiveData<List<ContentResponse>> get() = contentList
    val appUsageListLive: LiveData<List<AppUsage>> get() = appUsageList
    val backgroundPackagesLive: LiveData<List<String>> get() = backgroundPackages
    val totalUsageTimeLive: LiveData<Long> get() = totalUsageTime
    val durationLimitListLive: LiveData<List<DurationLimitRequest>> get() = durationLimitList
    val appDataResourceLive: LiveData<Resource<List<ApplicationData>>> get() = appDataResource
    /**
     * Set when a scan is launched; getAllOpenedApps logs the time from this point to the end of
     * the scan.
     */
    var startTime: Long = 0
    /**
     * Got once from the application context when the view model is built and used for the daily
     * event stats; queryUsageEvents gets its own manager from the context it is given.
     */
    val usageStatsManager =
        Utils.getApp().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

    /**
     * Holds each package's events in the order the query returned them. It is rebuilt by each
     * scan, and checkEventList shortens these lists in place, so after a scan they hold only the
     * kept pairs.
     */
    val eventMap: ConcurrentHashMap<String, MutableList<UsageEvents.Event>> =
        ConcurrentHashMap()

    // Counts runs of consecutive same-class events of the package, each run closed by another package's event.
    @TargetApi(21)
    private fun countSessions(
        packageName: String,
        events: List<UsageEvents.Event>
    ): Int {
        // Only the number of finished runs is returned. A non-empty currentIndex just marks a run
        // as open until another package's event closes it.
        val eventIndexes: MutableList<ArrayList<Int>> = mutableListOf()
        var currentIndex: ArrayList<Int> = arrayListOf()
        // Each step reads the next event, so the loop stops one short of the end, and an empty or
        // one-event list returns 0. Example for package A and events A.x, A.x, B.y, B.y: at i=0 a
        // run opens, at i=1 nothing is added because the next class differs, and at i=2 B's event
        // closes the run, giving 1.
        for (i in 0 until events.size - 1) {
            val current = events[i]
            val next = events[i + 1]
            if (packageName == current.packageName) {
                // An event of the package whose next event has another class neither extends nor
                // closes the open run.
                if (current.className == next.className) {
                    currentIndex.add(i)
                }
            } else if (currentIndex.size > 0) {
                eventIndexes.add(currentIndex)
                currentIndex = arrayListOf()
            }
        }
        return eventIndexes.size
    }

    /**
     * Like the other repository calls below, the launched block posts only when the repository
     * returns non-null, so a null result leaves amountAdded as it was.
     */
    fun addAmount(request: AmountItemResponse) {
        launchWithDefaults {
            repository.addAmount(request)?.let { response ->
                amountAdded.postValue(true)
            }
        }
    }

    /**
     * planAdded is shared with editPlan, so an observer sees the same true for a new plan and for
     * an edited one.
     */
    fun addPlan(addPlanRequest: AddPlanRequest) {
        launchWithDefaults {
            repository.addPlan(addPlanRequest)?.let { response ->
                planAdded.postValue(true)
            }
        }
    }

    /**
     * tiredInfo changes only when both the response and its data are non-null.
     */
    fun getTired() {
        launchWithDefaults {
            repository.getTired()?.let { response ->
                response.data?.let { tiredInfo.postValue(it) }
            }
        }
    }

    fun background() {
        launchWithDefaults {
            repository.getBackground()?.let { response ->
                backgroundPackages.postValue(response.data.list)
            }
        }
    }

    fun listDurationLimit() {
        launchWithDefaults {
            repository.listDurationLimit()?.let { response ->
                durationLimitList.postValue(response.data.list)
            }
        }
    }

    // Removes unmatched events until the list holds only foreground/background pairs of the same class.
    suspend fun checkEventList(eventList: MutableList<UsageEvents.Event>) {
        // isRemove records that this pass dropped one event. The pass then breaks and the method
        // calls itself on the shortened list, starting again at index 0.
        var isRemove = false
        var i = 0
        // Walks the list two events at a time. A valid foreground-then-background pair of one
        // class is skipped with i += 2, and the loop stops before a lone last element, which stays
        // in place.
        while (i < eventList.size - 1) {
            if (eventList[i].className == eventList[i + 1].className) {
                // The two events share a class, but the first is not a foreground move, so it
                // cannot open a pair and is dropped.
                if (eventList[i].eventType != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    eventList.removeAt(i)
                } else {
                    if (eventList[i + 1].eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        i += 2
                        continue
                    }
                    // A foreground move followed by another event of the same class that is not a
                    // background move: the earlier event is dropped, so the later one can open the
                    // pair.
                    eventList.removeAt(i)
                }
            } else {
                // Neighbouring events of different classes cannot form a pair, so the first of
                // them is dropped.
                eventList.removeAt(i)
            }
            isRemove = true
            break
        }
        // Each call removes at most one event, so the recursion depth equals the number of removed
        // events, and the method ends once a full pass removes nothing. Example: BG.x, FG.x, BG.x
        // loses the leading BG.x, and the remaining FG.x, BG.x then passes as one pair.
        if (isRemove)
            checkEventList(eventList)
    }

    fun music() {
        launchWithDefaults {
            repository.getMusic()?.let { response ->
                musicList.postValue(response.data.list)
            }
        }
    }

    fun content() {
        launchWithDefaults {
            repository.getContent()?.let { response ->
                contentList.postValue(response.data.list)
            }
        }
    }

    /**
     * Asks for normal and pomodoro items together; timing items come from timingListFocus into the
     * same focusList.
     */
    fun normalListFocus() {
        launchWithDefaults {
            val request = FocusListRequest(mutableListOf(FocusListRequest.NORMAL_TYPE, FocusListRequest.POMODORO_TYPE))
            repository.listFocus(request)?.let { response ->
                focusList.postValue(response.data.list)
            }
        }
    }

    /**
     * On success this reloads the normal list instead of posting a flag, while delTimingFocus only
     * posts timingFocusDeleted.
     */
    fun delNormalFocus(request: IdRequest) {
        launchWithDefaults {
            repository.deleteFocus(request)?.let {
                normalListFocus()
            }
        }
    }

    fun ring() {
        launchWithDefaults {
            repository.getRing()?.let { response ->
                ringList.postValue(response.data.list)
            }
        }
    }

    fun delTimingFocus(request: IdRequest) {
        launchWithDefaults {
            repository.deleteFocus(request)?.let {
                timingFocusDeleted.postValue(true)
            }
        }
    }

    /**
     * saveDurationLimit and editDurationLimit both post true to durationLimitSaved, so observers
     * cannot tell a new limit from an edited one.
     */
    fun saveDurationLimit(request: DurationLimitRequest) {
        launchWithDefaults {
            repository.saveDurationLimit(request)?.let {
                durationLimitSaved.postValue(true)
            }
        }
    }

    /**
     * The position is handed back as the caller gave it, so the observer learns which row the
     * deleted limit was in.
     */
    fun deleteDurationLimit(request: IdRequest, position: Int) {
        launchWithDefaults {
            repository.deleteDurationLimit(request)?.let {
                durationLimitDeleted.postValue(position)
            }
        }
    }

    /**
     * saveFocus and editFocus both post to focusSaved.
     */
    fun saveFocus(request: FocusItemBean) {
        launchWithDefaults {
            repository.saveFocus(request)?.let {
                focusSaved.postValue(true)
            }
        }
    }

    fun deletePlan(request: EditPlanRequest) {
        launchWithDefaults {
            repository.deletePlan(request)?.let {
                planDeleted.postValue(true)
            }
        }
    }

    fun editDurationLimit(request: DurationLimitRequest) {
        launchWithDefaults {
            repository.editDurationLimit(request)?.let {
                durationLimitSaved.postValue(true)
            }
        }
    }

    /**
     * The first lambda given to launchWithDefaults posts false; true is posted only for a non-null
     * setTired result.
     */
    fun setTired(request: TiredRequest) {
        launchWithDefaults({
            tiredSaved.postValue(false)
        }) {
            repository.setTired(request)?.let {
                tiredSaved.postValue(true)
            }
        }
    }

    fun editFocus(request: FocusItemBean) {
        launchWithDefaults {
            repository.editFocus(request)?.let {
                focusSaved.postValue(true)
            }
        }
    }

    fun timingListFocus() {
        launchWithDefaults {
            val request = FocusListRequest(mutableListOf(FocusListRequest.TIMING_TYPE))
            repository.listFocus(request)?.let { response ->
                for (datum in response.data.list) {
                    // A pomodoro ends after focusTime for every cycle plus one breakTime between
                    // each pair of cycles, with none after the last. Example: focusTime 25,
                    // breakTime 5, focusCycle 4 gives focusStart + 100 + 15, in the fields' own
                    // units. When isPomodoro is null or false, only one focusTime is added.
                    datum.timingFocusEndTime = if (datum.isPomodoro == true) {
                        datum.focusStart + datum.focusTime * datum.focusCycle + datum.breakTime * (datum.focusCycle - 1)
                    } else {
                        datum.focusStart + datum.focusTime
                    }
                }
                // The posted list is the response list itself, with timingFocusEndTime now set on
                // each item.
                focusList.postValue(response.data.list)
            }
        }
    }

    /**
     * Posts planAdded as addPlan does, then reloads userPlan so planList shows the edit.
     */
    fun editPlan(request: EditPlanRequest) {
        launchWithDefaults {
            repository.editPlan(request)?.let {
                planAdded.postValue(true)
                userPlan()
            }
        }
    }

    fun userDonation() {
        launchWithDefaults {
            repository.getUserDonation()?.let { response ->
                amountHistory.postValue(response.data.list)
            }
        }
    }

    /**
     * The first lambda passed to launchWithDefaults posts an empty list, so observers can receive
     * an empty planList in place of the previous one.
     */
    fun userPlan() {
        launchWithDefaults({
            planList.postValue(ArrayList())
        }) {
            repository.getUserPlan()?.let { response ->
                planList.postValue(response.data.list)
            }
        }
    }

    /**
     * amount is sent as a Double. response.data is cast to PayResponse, which throws for any other
     * type. Before posting, the inner data object gets the escaped `package` value copied into
     * packageValue and is tagged with payType.
     */
    fun wechatPay(amount: Int, payType: PayType) {
        launchWithDefaults {
            val response = repository.payWeChat(amount.toDouble())
            if (response != null) {
                (response.data as PayResponse).data.packageValue =
                    (response.data as PayResponse).data.`package`
                (response.data as PayResponse).data.payType = payType
                payBean.postValue((response.data as PayResponse).data)
            }
        }
    }

    /**
     * The lock is held only while the coroutine is launched. The scan runs after this method
     * returns, on scanDispatcher, which keeps two calls from overlapping on the shared collections.
     */
    @Synchronized
    fun getAllOpenedApps() {
        launchWithDefaults {
            // Loading is set with value before the scan begins, while Success is posted once the
            // scan returns; getAllOpenedAppsWithoutScore sets no Loading state.
            appDataResource.value = Resource.Loading()// 在加载开始前发送加载状态
            startTime = System.currentTimeMillis()
            getAppUsageList()?.let { applicationDataResponse ->
                Logger.debug("计算耗时：  " + (System.currentTimeMillis() - startTime))
                appDataResource.postValue(Resource.Success(applicationDataResponse))
            }
        }
    }

    /**
     * Maps the returned list through whiteApps before it reaches appUsageList; whiteSet calls this
     * to refresh after a change.
     */
    fun whiteList() {
        launchWithDefaults {
            repository.getWhiteList()?.let { response ->
                appUsageList.postValue(whiteApps(response.data.list))
            }
        }
    }

    /**
     * Follows the same launch pattern as getAllOpenedApps, but startTime is only set and never
     * logged, and only Success is posted.
     */
    @Synchronized
    fun getAllOpenedAppsWithoutScore() {
        launchWithDefaults {
            startTime = System.currentTimeMillis()
            getAppUsageListWithoutScore()?.let { applicationDataResponse ->
                appDataResource.postValue(Resource.Success(applicationDataResponse))
            }
        }
    }

    fun whiteSet(request: WhiteRequest) {
        launchWithDefaults {
            repository.setWhiteList(request)?.let {
                whiteList()
            }
        }
    }

    fun getAmount() {
        launchWithDefaults {
            repository.getUserAmount()?.let { response ->
                amountItems.postValue(response.data.list)
            }
        }
    }

    /**
     * Runs on scanDispatcher, so only one scan at a time touches the shared collections, and ends
     * by returning a copy of the sorted appDataList.
     */
    suspend fun getAppUsageList(): List<ApplicationData> = withContext(scanDispatcher) {
        // Every shared collection is cleared first, so the results hold only this scan's data.
        appBeanList.clear()
        appDataList.clear()
        foregroundTimes.clear()
        lastEventTimes.clear()
        screenTimes.clear()
        eventDurations.clear()
        openedPackages.clear()
        openCounts.clear()
        val endTime = System.currentTimeMillis()

        // 获取当天的开始时间
        val beginTime = DateUtil.getStartOfDay()//0点开始
        Logger.debug("时间 开始：" + DateUtil.formatTime(beginTime))
        Logger.debug("时间 结束：" + DateUtil.formatTime(endTime))
        // Covers today from DateUtil.getStartOfDay up to now, and holds only foreground and
        // background moves.
        val events = queryUsageEvents(Utils.getApp(), beginTime, endTime)
        eventMap.clear()
        // Groups the events by package, keeping the order of the query within each group.
        events.forEach {
            if (eventMap[it.packageName] == null) {
                eventMap[it.packageName!!] = arrayListOf()
            }
            eventMap[it.packageName]?.add(it)
            eventMap[it.packageName] = eventMap[it.packageName]!!
        }
        var total = 0L
        eventMap.iterator().forEach {
            var foregroundTime = 0L
            val eventList = it.value
            // checkEventList trims this package's list in place before pairs are read, so index
            // pairs (0,1), (2,3) and so on are foreground-then-background pairs of one class.
            checkEventList(eventList)
            // Stepping over the odd indexes counts each pair once and ignores a lone trailing
            // event. Example: a foreground move at 1,000 ms and a background move at 61,000 ms add
            // 60,000 ms.
            for (i in 1 until eventList.size step 2) {
                if (eventList[i].eventType == UsageEvents.Event.MOVE_TO_BACKGROUND &&
                    eventList[i - 1].eventType == UsageEvents.Event.MOVE_TO_FOREGROUND
                ) {
                    foregroundTime += eventList[i].timeStamp - eventList[i - 1].timeStamp
                }
            }
            val packageName = it.key
            // Launcher packages are skipped entirely, so their time is counted neither in total
            // nor in the percentages.
            if (!isLauncherPackage(packageName)) {
                try {
                    // getApplicationInfo throws NameNotFoundException for a package the package
                    // manager cannot find. Such a package is then left out of both lists and out
                    // of total.
                    val applicationInfo = Utils.getApp().packageManager.getApplicationInfo(
                        packageName,
                        0
                    )
                    val appIcon = Utils.getApp().packageManager.getApplicationIcon(applicationInfo)
                    val appName =
                        Utils.getApp().packageManager.getApplicationLabel(applicationInfo).toString()
                    // Each package's session count is taken from the full events list, because
                    // another package's events are what close its runs.
                    val size = countSessions(packageName, events)
                    val applicationData = ApplicationData(
                        appName,
                        foregroundTime,
                        appIcon,
                        packageName = packageName,
                        usedCount = size
                    )
                    appDataList.add(applicationData)
                    // The minutes are truncated, so 119,999 ms becomes 1.
                    appBeanList.add(
                        AppBean(
                            applicationData.packageName,
                            applicationData.appName,
                            (applicationData.timeInForeground / 60000)
                        )
                    )
                    // total grows only for packages that reach this line, so skipped and unknown
                    // packages add nothing.
                    total += foregroundTime
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
        // Posted in milliseconds, before the percentages are set and the list is sorted.
        totalUsageTime.postValue(total)

        // The percentages use integer division and are truncated: 30 of 90 minutes gives 33, so
        // the values can add up to less than 100. When total is 0 they stay as the ApplicationData
        // was built.
        appDataList.forEach {
            if (total > 0) {
                it.usagePercentage = ((it.timeInForeground * 100 / total).toInt())
            }
        }
        // 排序列表
        if (appDataList.size > 1) {
            appDataList.sortWith(compareByDescending { it.timeInForeground })
        }

        // The screen statistics and the score request below run only on Android P and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            usageStatsManager.queryEventsForSelf(beginTime, endTime)
            // Reads daily event stats by position: the third entry's lastEventTime serves as the
            // lock time, and the fourth entry's lastEventTime and count serve as the unlock time
            // and unlock count.
            val eventStats = usageStatsManager.queryEventStats(
                UsageStatsManager.INTERVAL_DAILY,
                beginTime,
                endTime
            )
            val usageEvents = ArrayList<UseBean>()
            // With no stats at all, the stored screen values are reset. With one or two entries,
            // nothing changes and usageEvents stays empty.
            if (eventStats.isEmpty()) {
                preferences.longestUseTimeSum = 0
                preferences.lastLockScreenTime = 0
                preferences.lastUnlockScreenTime = 0
                preferences.unlockScreenCount = 0
            } else if (eventStats.size >= 3) {
                val orderUseTime = eventStats[2].lastEventTime
                var lastScreenOffTime = 0L
                var totalUseCount = 0
                // With exactly three entries, the unlock time and count stay 0. The stored unlock
                // time is then left as it was, and unlockScreenCount becomes 0.
                if (eventStats.size > 3) {
                    lastScreenOffTime = eventStats[3].lastEventTime
                    totalUseCount = eventStats[3].count
                }
                Logger.debug("loadStatistics：eventStats 2 上次锁屏时间: ${TimeUtils.millis2String(orderUseTime)}")
                Logger.debug("loadStatistics：eventStats 3 上次解锁时间: ${TimeUtils.millis2String(preferences.lastUnlockScreenTime)}")
                // The stored lock time changes only when the new one falls on today.
                if (TimeUtils.isToday(orderUseTime)) {
                    preferences.lastLockScreenTime = orderUseTime
                }
                // This uses the unlock time stored by an earlier scan, because that value is
                // updated only further down. Example: a stored unlock at 10:00 and a new lock at
                // 10:45 give 2,700,000 ms, which replaces a longest span of 30 minutes.
                if (preferences.lastLockScreenTime > 0 && preferences.lastUnlockScreenTime > 0) {
                    if (preferences.lastLockScreenTime > preferences.lastUnlockScreenTime) {
                        //连续使用 = 锁屏时间 - 解锁时间
                        val continuousUseTime = preferences.lastLockScreenTime - preferences.lastUnlockScreenTime
                        Logger.debug("loadStatistics：continuousUseTime: $continuousUseTime")
                        Logger.debug("loadStatistics：longestUseTimeSum: ${preferences.longestUseTimeSum}")
                        if (continuousUseTime > preferences.longestUseTimeSum) {
                            preferences.longestUseTimeSum = continuousUseTime
                        }
                    }
                }
                Logger.debug("loadStatistics：eventStats 3 这次解锁时间: ${TimeUtils.millis2String(lastScreenOffTime)}")
                // The unlock time is stored only if it falls on today and is earlier than the
                // stored lock time, and the next scan measures its span from it.
                if (TimeUtils.isToday(lastScreenOffTime) && lastScreenOffTime < preferences.lastLockScreenTime) {
                    preferences.lastUnlockScreenTime = lastScreenOffTime
                }
                preferences.unlockScreenCount = totalUseCount
                Logger.debug("loadStatistics：eventStats 3 锁屏时长 ${formatElapsedHms(lastScreenOffTime - orderUseTime)}")
                val lastUserTime = TimeUtils.millis2String(orderUseTime)
                // total goes out in milliseconds, while longestUseTimeSum goes out as whole
                // minutes.
                screenLock.postValue(
                    ScreenLockResponse(
                        total.toString(),
                        totalUseCount.toString(),
                        lastUserTime,
                        (preferences.longestUseTimeSum / 60000).toString()
                    )
                )
                // usageEvents holds whole minutes for the two durations, a millisecond timestamp
                // for lastUseTime and a plain count for totalUseCount.
                usageEvents.add(
                    UseBean(
                        "totalScreenTimeSum",
                        (total / 60000)
                    )
                )
                usageEvents.add(
                    UseBean(
                        "totalUseCount",
                        totalUseCount
                    )
                )
                usageEvents.add(UseBean("lastUseTime", orderUseTime))
                usageEvents.add(
                    UseBean(
                        "longestUseTimeSum",
                        (preferences.longestUseTimeSum / 60000)
                    )
                )
            }

            // FocusBean and AuthBean are built from the values in preferences as they stand; the
            // scan does not compute them.
            val focusBean = FocusBean(
                preferences.focusCount,
                preferences.totalFocusTimes,
                preferences.longestFocusTime,
                preferences.forceUnlockCount
            )
            val authBean = AuthBean(
                preferences.notificationPermission,
                preferences.popFromBgPermission,
                preferences.windowPermission,
                preferences.appUsePermission,
                preferences.autoBootPermission,
                preferences.backgroundPermission,
                preferences.antiBatteryPermission
            )
            // Sent on P and later even when usageEvents stayed empty. appBeanList is copied
            // because the next scan clears it while the request launched by getScore may still be
            // using it.
            getScore(
                UsageRequest(
                    appBeanList.toList(),
                    authBean,
                    usageEvents,
                    focusBean,
                    preferences.inviteShare,
                    preferences.donation
                )
            )
        }
        appDataList.toList()
    }

    /**
     * Same scan as getAppUsageList except that launcher packages are kept and no score request is
     * sent. The screen-lock values and preferences are still updated.
     */
    suspend fun getAppUsageListWithoutScore(): List<ApplicationData> = withContext(scanDispatcher) {
        appBeanList.clear()
        appDataList.clear()
        foregroundTimes.clear()
        lastEventTimes.clear()
        screenTimes.clear()
        eventDurations.clear()
        openedPackages.clear()
        openCounts.clear()
        val endTime = System.currentTimeMillis()

        // 获取当天的开始时间
        val beginTime = DateUtil.getStartOfDay()//0点开始
        val events = queryUsageEvents(Utils.getApp(), beginTime, endTime)
        eventMap.clear()
        events.forEach {
            if (eventMap[it.packageName] == null) {
                eventMap[it.packageName!!] = arrayListOf()
            }
            eventMap[it.packageName]?.add(it)
            eventMap[it.packageName] = eventMap[it.packageName]!!
        }
        var total = 0L
        eventMap.iterator().forEach {
            var foregroundTime = 0L
            val eventList = it.value
            checkEventList(eventList)
            for (i in 1 until eventList.size step 2) {
                if (eventList[i].eventType == UsageEvents.Event.MOVE_TO_BACKGROUND &&
                    eventList[i - 1].eventType == UsageEvents.Event.MOVE_TO_FOREGROUND
                ) {
                    foregroundTime += eventList[i].timeStamp - eventList[i - 1].timeStamp
                }
            }
            val packageName = it.key
            try {
                val applicationInfo = Utils.getApp().packageManager.getApplicationInfo(
                    packageName,
                    0
                )
                val appIcon = Utils.getApp().packageManager.getApplicationIcon(applicationInfo)
                val appName =
                    Utils.getApp().packageManager.getApplicationLabel(applicationInfo).toString()
                // The full events list is passed, as in getAppUsageList, because another package's
                // events are what close this package's runs.
                val size = countSessions(packageName, events)
                val applicationData = ApplicationData(
                    appName,
                    foregroundTime,
                    appIcon,
                    packageName = packageName,
                    usedCount = size
                )

                appDataList.add(applicationData)
                appBeanList.add(
                    AppBean(
                        applicationData.packageName,
                        applicationData.appName,
                        (applicationData.timeInForeground / 60000)
                    )
                )
                total += foregroundTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        totalUsageTime.postValue(total)

        appDataList.forEach {
            if (total > 0) {
                it.usagePercentage =
                    ((it.timeInForeground * 100 / total).toInt())
            }
        }
        // 排序列表
        if (appDataList.size > 1) {
            appDataList.sortWith(compareByDescending { it.timeInForeground })
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val eventStats = usageStatsManager.queryEventStats(
                UsageStatsManager.INTERVAL_DAILY,
                beginTime,
                endTime
            )
            val usageEvents = ArrayList<UseBean>()
            if (eventStats.isEmpty()) {
                preferences.longestUseTimeSum = 0
                preferences.lastLockScreenTime = 0
                preferences.lastUnlockScreenTime = 0
                preferences.unlockScreenCount = 0
            } else if (eventStats.size >= 3) {
                // The stats entries are read by the same positions as in getAppUsageList, with the
                // same meaning for the lock time, the unlock time and the count.
                val lastOrderUseTime = eventStats[2].lastEventTime
                var lastScreenOffTime = 0L
                var totalUseCount = 0
                if (eventStats.size > 3) {
                    lastScreenOffTime = eventStats[3].lastEventTime
                    totalUseCount = eventStats[3].count
                }
                Logger.debug("loadStatistics：eventStats 2 上次锁屏时间: ${TimeUtils.millis2String(lastOrderUseTime)}")
                Logger.debug("loadStatistics：eventStats 3 上次解锁时间: ${TimeUtils.millis2String(preferences.lastUnlockScreenTime)}")
                if (TimeUtils.isToday(lastOrderUseTime)) {
                    preferences.lastLockScreenTime = lastOrderUseTime
                }
                Logger.debug("loadStatistics：lastLockScreenTime: ${DateUtil.formatTime(preferences.lastLockScreenTime)}")
                Logger.debug("loadStatistics：lastUnlockScreenTime: ${DateUtil.formatTime(preferences.lastUnlockScreenTime)}")
                if (preferences.lastLockScreenTime > 0 && preferences.lastUnlockScreenTime > 0) {
                    if (preferences.lastLockScreenTime > preferences.lastUnlockScreenTime) {
                        //连续使用 = 锁屏时间 - 解锁时间
                        val continuousUseTime = preferences.lastLockScreenTime - preferences.lastUnlockScreenTime
                        // Unlike getAppUsageList, this only records a span shorter than today's
                        // total foreground time.
                        if (continuousUseTime > preferences.longestUseTimeSum && continuousUseTime < total) {
                            preferences.longestUseTimeSum = continuousUseTime
                        }
                    }
                }
                Logger.debug("loadStatistics：eventStats 3 这次解锁时间: ${TimeUtils.millis2String(lastScreenOffTime)}")
                if (TimeUtils.isToday(lastScreenOffTime) && lastScreenOffTime < preferences.lastLockScreenTime) {
                    preferences.lastUnlockScreenTime = lastScreenOffTime
                }
                Logger.debug("loadStatistics：eventStats 3 解锁次数 $totalUseCount")
                preferences.unlockScreenCount =
                    totalUseCount
                Logger.debug("loadStatistics：eventStats 3 锁屏时长 ${formatElapsedHms(lastScreenOffTime - lastOrderUseTime)}")
                val lastUserTime = TimeUtils.millis2String(lastOrderUseTime)
                screenLock.postValue(
                    ScreenLockResponse(
                        total.toString(),
                        totalUseCount.toString(),
                        lastUserTime,
                        (preferences.longestUseTimeSum / 60000).toString()
                    )
                )
                usageEvents.add(
                    UseBean(
                        "totalScreenTimeSum",
                        (total / 60000)
                    )
                )
                usageEvents.add(
                    UseBean(
                        "totalUseCount",
                        totalUseCount
                    )
                )
                usageEvents.add(UseBean("lastUseTime", lastOrderUseTime))
                usageEvents.add(
                    UseBean(
                        "longestUseTimeSum",
                        (preferences.longestUseTimeSum / 60000)
                    )
                )
            }
        }
        appDataList.toList()
    }

    suspend fun queryUsageEvents(
        context: Context,
        beginTime: Long,
        endTime: Long
    ): ArrayList<UsageEvents.Event> {
        val events = ArrayList<UsageEvents.Event>()
        // This uses a manager from the given context rather than the usageStatsManager field.
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val usageEvents = usageStatsManager.queryEvents(beginTime, endTime)
        // Keep only foreground/background transitions.
        while (usageEvents.hasNextEvent()) {
            // A new Event is made on each pass because getNextEvent fills the object it is given;
            // with one shared object, the list would hold the same instance many times.
            val event = UsageEvents.Event()
            usageEvents.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND ||
                event.eventType == UsageEvents.Event.MOVE_TO_BACKGROUND
            ) {
                events.add(event)
            }
        }

        // Events come back in the order the iterator yields them, and the grouping in the scans
        // keeps that order for each package.
        return events
    }

    fun getScore(request: UsageRequest) {
        launchWithDefaults {
            val response = repository.getScore(request)
            // score is posted only when the response's data is non-null.
            response.data?.let { score.postValue(it) }
        }
    }
}
