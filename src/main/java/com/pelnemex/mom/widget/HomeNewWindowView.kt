/*
 * Builds the home floating window: on creation it inflates its layout, takes the view model from
 * the hosting MainActivity, turns keep-screen-on off, wires the buttons, fills the task list with
 * up to three plans and shows one random quote. The caller then passes in an ActivityMessenger,
 * which builds the duration text and starts background music. PomodoroStatus updates arrive
 * through onStatusChanged or updateTimerUi and drive the countdown, the arc progress and the mode
 * text. The showPopup flag tracks whether the lock popup counts as showing: Focus shows it again,
 * breaks clear it, and End goes through lockScreen.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.google.android.material.button.MaterialButton
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.control.RepeatMode
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.EditPlanRequest
import com.pelnemex.mom.data.response.PlanResponse
import com.pelnemex.mom.event.SmallFloatPopupEvent
import com.pelnemex.mom.ext.formatMinutes
import com.pelnemex.mom.ext.currentFocusItem
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.setGone
import com.pelnemex.mom.ext.setInvisible
import com.pelnemex.mom.ext.setVisible
import com.pelnemex.mom.model.PomodoroState
import com.pelnemex.mom.model.PomodoroStatus
import com.pelnemex.mom.model.preference.TimerPreference
import com.pelnemex.mom.service.ActivityMessenger
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.util.RandomUtil
import com.pelnemex.mom.util.TimeUtil

class HomeNewWindowView constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), LifecycleObserver {
    /**
     * Set in init by casting the context to MainActivity, so this view must be created with a
     * MainActivity context or the cast throws.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Null until setMessenger runs; until then every messenger call here is skipped, including
     * those from the start and lock buttons.
     */
    private var messenger: ActivityMessenger? = null

    /**
     * Read only for the current state's total duration in updateTimerUi; while it is null the arc
     * progress is left unchanged.
     */
    private var timerPreference: TimerPreference? = null
    private lateinit var mAdapter: PlanAdapter
    /**
     * Reused buffer that holds at most the first three plans and is handed to the adapter.
     */
    private val planList: MutableList<PlanResponse> = mutableListOf()
    /**
     * The pending one-shot playback observer from updateDurationDesc; each new background song
     * replaces it.
     */
    var observer: Observer<com.lzx.starrysky.manager.PlaybackStage>? = null
    /**
     * True while the lock popup counts as showing. lockScreen and the break states clear it and
     * Focus sets it again, so each popup and music step runs once per change of this flag rather
     * than on every status update.
     */
    var showPopup: Boolean = true

    init {
        // layout of the home floating window
        inflate(context, R.layout.layout_home_window, this)
        viewModel = (context as MainActivity).viewModel
        // Keep-screen-on stays off until the first timer update reads the screen_on setting.
        disableScreenKeep()
        bindButtonListeners()
        setupTaskList()
        bindWisdom()
    }

    /**
     * Writes the duration line for the current focus item and then starts background music. Type 1
     * is a single focus span, type 2 a run of cycles, and type 3 a timed lock showing its name
     * with its start and end; any other type leaves the text as it was.
     */
    private fun updateDurationDesc() {
        when (currentFocusItem.type) {
            1 -> {
                val duration = currentFocusItem.focusTime
                findViewById<TextView>(R.id.tvDurationDesc).text =
                    "${TimeUtil.formatTimeBefore()}--${TimeUtil.formatTimeAfter(duration)}"
            }
            2 -> {
                // Breaks fall only between cycles. For example, focusTime 25, breakTime 5 and
                // focusCycle 4 give 25*4 + 5*3 = 115, in the same units as focusTime.
                val duration =
                    currentFocusItem.focusTime * currentFocusItem.focusCycle +
                            currentFocusItem.breakTime * (currentFocusItem.focusCycle - 1)
                findViewById<TextView>(R.id.tvDurationDesc).text =
                    "${TimeUtil.formatTimeBefore()}--${TimeUtil.formatTimeAfter(duration)}"
            }
            3 -> {
                findViewById<TextView>(R.id.tvDurationDesc).text =
                    "定时锁机 ${currentFocusItem.focusName} \n${(currentFocusItem.focusStart).formatMinutes()}--${(currentFocusItem.timingFocusEndTime).formatMinutes()}"
            }
        }
        // The service side refreshes its timer after every description update; this is skipped
        // while no messenger is set.
        messenger?.refreshTimer()

        val songUrl = preferences.backgroundMusicUrl
        // An empty URL, which the music window stores for its silent entry, falls back to the
        // saved song.
        if (songUrl.isNullOrEmpty()) {
            resumeSavedSong()
        } else {
            preferences.backgroundMusicUrl?.let {
                val info = SongInfo()
                info.songId = it
                info.songUrl = it
                // The observer is kept in a field so the lambda can unregister itself. It removes
                // itself on the first "IDEA" state with isStop false, but resumes the saved song only if
                // that state's song is still the preferred one.
                // The LiveData hands a new observer its last state first: an earlier song's end.
                val stale = com.lzx.starrysky.StarrySky.with().playbackState().value
                // An earlier observer still waiting for its song's end goes first: this song replaces that one.
                observer?.let { com.lzx.starrysky.StarrySky.with().playbackState().removeObserver(it) }
                observer = Observer<com.lzx.starrysky.manager.PlaybackStage> { state ->
                    run {
                        if (state !== stale && state.stage == "IDEA" && !state.isStop) {
                            if (state.songInfo?.songUrl == preferences.backgroundMusicUrl) {
                                resumeSavedSong()
                            }

                            // The observer removes itself after the first matching state whether
                            // or not the song resumed, so a later song end cannot restart
                            // playback.
                            com.lzx.starrysky.StarrySky.with().playbackState().removeObserver(observer!!)
                        }
                    }
                }
                // The observer is registered before playMusicByInfo(info) so it also sees the states caused by
                // this call.
                com.lzx.starrysky.StarrySky.with().playbackState().observeForever(observer!!)
                // Single-song repeat is set before playback starts so the background track loops.
                com.lzx.starrysky.StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_ONE, false)
                com.lzx.starrysky.StarrySky.with().playMusicByInfo(info)

            }

        }

    }

    /**
     * Tapping a row of item type 0 flips its isDone between 0 and 1 on the row's own object and
     * sends the id and the new flag to the view model. Taps on any other item type do nothing.
     */
    private fun setupTaskList() {
        mAdapter = PlanAdapter()
        findViewById<RecyclerView>(R.id.tasks_list).adapter = mAdapter
        mAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = mAdapter.data[position]
                if (data.itemType == 0) {
                    if (data.isDone == 0) {
                        data.isDone = 1
                    } else {
                        data.isDone = 0
                    }
                    // Only the id and the done flag are sent; the other request fields are null.
                    viewModel.editPlan(EditPlanRequest(data.id, null, null, data.isDone, null))
                }
            }
        })
        // This reads mAdapter, so it must run after the adapter is created above.
        refreshPlanList()
    }


    private fun bindWisdom() {
        // This reads the current value once and does not observe it. With no list or an empty
        // one, the author is hidden and the wisdom shows "null".
        val list = viewModel.contentListLive?.value
        val contentResponse = list?.randomOrNull()
        if (contentResponse?.author.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvAuthor).setGone()
        } else {
            findViewById<TextView>(R.id.tvAuthor).setVisible()
            findViewById<TextView>(R.id.tvAuthor).text = contentResponse?.author
        }
        findViewById<TextView>(R.id.tvWisdom).text = contentResponse?.wisdom.toString()
    }

    /**
     * The mode text doubles as the lock button. The create button only rebuilds the duration text,
     * which also starts the background music again.
     */
    private fun bindButtonListeners() {
        findViewById<TextView>(R.id.modeText).setOnClickListener {
            lockScreen()
        }

        findViewById<MaterialButton>(R.id.startButton).setOnClickListener {
            messenger?.startFocus()
        }
        findViewById<MaterialButton>(R.id.createButton).setOnClickListener {
            updateDurationDesc()
        }
    }

    /**
     * Plays the song stored in preferences, with no observer and no change to the repeat mode. It
     * does nothing when the stored URL is null or empty.
     */
    private fun resumeSavedSong() {
        val musicUrl = preferences.backgroundMusicUrl
        if (!musicUrl.isNullOrEmpty()) {
            preferences.backgroundMusicUrl?.let {
                val info = SongInfo()
                info.songId = it
                info.songUrl = it
                com.lzx.starrysky.StarrySky.with().playMusicByInfo(info)
            }
        }
    }

    /**
     * Called from init and for each null status; updateTimerUi turns keep-screen-on back on from
     * the screen_on setting.
     */
    private fun disableScreenKeep() {
        findViewById<LinearLayout>(R.id.container).run {
            keepScreenOn = false
        }
    }

    /**
     * The messenger is always notified, but the rest runs only while showPopup is true: dismiss
     * the lock popup, stop the music, bring this app to the front by its package name and, if one
     * is saved, loop the end ring. showPopup is cleared first, so repeated calls, such as one for
     * every End update, skip these steps.
     */
    fun lockScreen() {
        messenger?.onLockScreen()
        if (showPopup) {
            com.lzf.easyfloat.EasyFloat.dismiss("lock_float_popup")
            showPopup = false
            com.lzx.starrysky.StarrySky.with().stopMusic()
            Utils.getApp().apply {
                com.blankj.utilcode.util.AppUtils.launchApp(packageName)
            }
            val endRingUrl = preferences.endRingUrl
            if (!endRingUrl.isNullOrEmpty()) {
                preferences.endRingUrl?.let {
                    val info = SongInfo()
                    info.songId = it
                    info.songUrl = it
                    com.lzx.starrysky.StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_ONE, false)
                    com.lzx.starrysky.StarrySky.with().playMusicByInfo(info)
                }
            }

        }


    }

    /**
     * A null status only turns keep-screen-on off and leaves the timer display as it is; a real
     * status goes to updateTimerUi.
     */
    fun onStatusChanged(status: PomodoroStatus?) {
        if (status != null) {
            updateTimerUi(status)
        } else {
            disableScreenKeep()
        }
    }

    fun setTimerPreference(
        timerPreference: TimerPreference,
        sharingKey: String,
    ) {
        this.timerPreference = timerPreference
    }

    /**
     * Copies at most the first three plans from the live value, so five plans show plans 0, 1 and
     * 2. With no value the list becomes empty.
     */
    fun refreshPlanList() {
        planList.clear()
        viewModel.planListLive.value?.let {
            if (it.size > 3) {
                planList.addAll(it.subList(0, 3))
            } else {
                planList.addAll(it)
            }
        }
        mAdapter.setList(planList)
    }

    /**
     * A null status shows zero time left in the Focus state with the progress bar visible. A
     * paused status shows the action button, and a running one hides both.
     */
    fun updateTimerUi(status: PomodoroStatus?) {
        val balanceTime = status?.balanceTime ?: 0L

        findViewById<TextView>(R.id.countDownView).text = RandomUtil.formatMinutesSeconds(balanceTime)
        val modeText = findViewById<TextView>(R.id.modeText)
        val actionButton = findViewById<MaterialButton>(R.id.startButton)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val arcSeekBar = findViewById<ArcSeekBar>(R.id.arcSeekBar)

        findViewById<LinearLayout>(R.id.timerLayout).setVisible()

        if (status == null) {
            actionButton.setInvisible()
            progressBar.setVisible()
        } else if (status.isPause) {
            actionButton.setVisible()
            progressBar.setInvisible()
        } else {
            actionButton.setInvisible()
            progressBar.setInvisible()
        }

        // Both labels default to End, and the End state keeps them because it sets neither.
        var actionButtonText = "End"
        var modeTextText = "End"

        var totalDuration: Number? = null

        val pomodoroState = status?.pomodoroState ?: PomodoroState.Focus
        when (pomodoroState) {
            PomodoroState.Focus -> {
                // Coming back to Focus after a break or a lock swaps the small popup for the lock
                // popup, once per change.
                if (!showPopup) {
                    com.lzf.easyfloat.EasyFloat.dismiss("small_float_popup")
                    com.lzf.easyfloat.EasyFloat.show("lock_float_popup")
                    showPopup = true
                }
                // With more than one short break left, the label gives the break length in
                // minutes; otherwise it shows the end text.
                if (currentFocusItem.shortBreaksLeft > 1) {
                    findViewById<TextView>(R.id.tvBreakTime).text = "休息${currentFocusItem.breakTime}分钟"
                } else {
                    findViewById<TextView>(R.id.tvBreakTime).text = "结束"
                }

                modeTextText = context.getString(R.string.focus)
                actionButtonText = context.getString(R.string.start_focus)
                totalDuration = timerPreference?.focusDuration
            }
            PomodoroState.ShortBreak -> {
                modeTextText = context.getString(R.string.short_break)
                actionButtonText = context.getString(R.string.take_short_break)
                totalDuration = timerPreference?.shortBreakDuration
                // Entering a short break hides the lock popup rather than dismissing it and posts
                // the remaining time once per break.
                if (showPopup) {
                    com.lzf.easyfloat.EasyFloat.hide("lock_float_popup")
                    showPopup = false
                    com.drake.channel.sendEvent(SmallFloatPopupEvent(balanceTime))
                }
            }
            PomodoroState.LongBreak -> {
                actionButtonText = context.getString(R.string.take_long_break)
                modeTextText = context.getString(R.string.long_break)
                totalDuration = timerPreference?.longBreakDuration
                // A long break touches no popup. It clears the flag, stops the music and brings
                // the app forward, so the next Focus update shows the lock popup again.
                if (showPopup) {
                    showPopup = false
                    com.lzx.starrysky.StarrySky.with().stopMusic()
                    Utils.getApp().apply {
                        com.blankj.utilcode.util.AppUtils.launchApp(packageName)
                    }
                }

            }
            PomodoroState.End -> {
                // End reuses the long-break duration for the arc and locks through lockScreen,
                // whose own showPopup check makes it act only once.
                totalDuration = timerPreference?.longBreakDuration
                lockScreen()
            }
        }

        modeText.text = modeTextText
        actionButton.text = actionButtonText
        // Progress is the elapsed share of the state's total. With a total of 1500 and 300 left,
        // computeProportion receives 1500 and 1200.
        totalDuration?.toLong()?.let {
            arcSeekBar.progress = RandomUtil.computeProportion(it, it - balanceTime)
        }
        // On every update, keep-screen-on follows the screen_on setting, which counts as true when
        // unset.
        findViewById<LinearLayout>(R.id.container).keepScreenOn =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("screen_on", true)
    }

    /**
     * Besides storing the messenger, this builds the duration text and starts background music, so
     * each call can restart playback.
     */
    fun setMessenger(activityMessenger: ActivityMessenger) {
        this.messenger = activityMessenger
        updateDurationDesc()

    }


}
