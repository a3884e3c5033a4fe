/*
 * Edits the tiredness-reminder settings: three on/off switches, several limits kept as minutes,
 * and a list of per-app duration limits. Observers are registered first, then views, click
 * handlers and finally the requests for the saved config and the limit list. The server config is
 * copied into the in-memory `config` field and shown in the rows, with defaults for zero values.
 * Picker edits change only `config` until back is pressed; back sends it through
 * `viewModel.setTired`, whose result broadcasts `RefreshTiredEvent` and closes the screen.
 */
package com.pelnemex.mom.ui.setting

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garvefen.base.ext.navigation
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.data.request.IdRequest
import com.pelnemex.mom.data.request.TiredConfig
import com.pelnemex.mom.data.request.TiredRequest
import com.pelnemex.mom.event.RefreshLimitTaskEvent
import com.pelnemex.mom.event.RefreshTiredEvent
import com.pelnemex.mom.ext.formatHoursMinutes
import com.pelnemex.mom.ext.formatMinutes
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.focus.ChooseCountFragment
import com.pelnemex.mom.ui.focus.ChooseDurationFragment
import com.pelnemex.mom.widget.CustomPermissionView

/**
 * Registered under this path so ARouter can open the screen by route string.
 */
@Route(path = "/app/tired_remind")
class TiredRemindActivity : TiredRemindActivityBase(), View.OnClickListener {

    /**
     * One view model supplies all four LiveData streams observed in initObserver and takes every
     * save, load and delete request.
     */
    private val viewModel: MainViewModel by viewModels()
    private val durationAdapter = DurationLimitAdapter()
    /**
     * Before getTired replaces it, only the three switch values come from preferences; every other
     * field keeps whatever the TiredConfig constructor gives it.
     */
    private var config: TiredConfig = TiredConfig(preferences.superviseAppPopupRemind, preferences.tiredLockApp, preferences.tiredRemindFocus)
    /**
     * Assigned in initView; getTired writes to them, so it must not run before initView has found
     * the switches.
     */
    private lateinit var superviseRemindSwitchBtn: SwitchCompat
    private lateinit var tiredLockSwitchBtn: SwitchCompat
    private lateinit var tiredRemindFocusSwitchBtn: SwitchCompat

    /**
     * The position is the one showItemOptions passed to viewModel.deleteDurationLimit, returned
     * through durationLimitDeletedLive.
     */
    private fun deleteDurationLimit(position: Int) {
        durationAdapter.removeAt(position)
    }

    /**
     * Replaces the whole adapter list with the latest result rather than merging it.
     */
    private fun durationLimitTasks(list: List<DurationLimitRequest>) {
        durationAdapter.setList(list)
    }

    /**
     * Adopts the loaded config, mirrors the three switch values into preferences and the switches,
     * then fills each row's description.
     */
    private fun getTired(data: TiredRequest) {
        config = data.config

        preferences.superviseAppPopupRemind = config.superviseAppPopupRemind
        preferences.tiredLockApp = config.tiredLockApp
        preferences.tiredRemindFocus = config.tiredRemindFocus

        // These programmatic isChecked changes reach the listeners set in initView, but the
        // isPressed guard there stops them from writing anything back.
        superviseRemindSwitchBtn.isChecked = config.superviseAppPopupRemind
        tiredLockSwitchBtn.isChecked = config.tiredLockApp
        tiredRemindFocusSwitchBtn.isChecked = config.tiredRemindFocus
        // Zero counts as unset, and the default is written into config, so it is saved on back
        // even if the user never opens that row: 240 minutes daily, 60 for the lighten count, 1380
        // for the stay-up time (23 × 60 + 0, what the picker yields for 23:00), 60 for stay-up
        // duration and 90 for the longest continuous stretch.
        if (config.dailyDuration == 0) {
            config.dailyDuration = 240
        }
        findViewById<CustomPermissionView>(R.id.dailyDurationLayout).setDesc(formatHoursMinutes(config.dailyDuration) ?: "")
        if (config.dailyLighten == 0) {
            config.dailyLighten = 60
        }
        findViewById<CustomPermissionView>(R.id.dailyLightenCountLayout).setDesc(config.dailyLighten.toString())
        if (config.stayUpRemind == 0) {
            config.stayUpRemind = 1380
        }
        findViewById<CustomPermissionView>(R.id.stayUpRemindLayout).setDesc(formatMinutes(config.stayUpRemind) ?: "")
        if (config.stayUpDuration == 0) {
            config.stayUpDuration = 60
        }
        findViewById<CustomPermissionView>(R.id.stayUpDurationLayout).setDesc(formatHoursMinutes(config.stayUpDuration) ?: "")
        if (config.longestContinuous == 0) {
            config.longestContinuous = 90
        }
        findViewById<CustomPermissionView>(R.id.longestContinuousLayout).setDesc(formatHoursMinutes(config.longestContinuous) ?: "")
        // The five category durations get no default; at zero the row keeps the description from
        // the layout.
        if (config.videoPlayDuration > 0) {
            findViewById<CustomPermissionView>(R.id.videoPlayLayout).setDesc(formatHoursMinutes(config.videoPlayDuration) ?: "")
        }
        if (config.gamePlayDuration > 0) {
            findViewById<CustomPermissionView>(R.id.gamePlayLayout).setDesc(formatHoursMinutes(config.gamePlayDuration) ?: "")
        }
        if (config.newsPlayDuration > 0) {
            findViewById<CustomPermissionView>(R.id.newsPlayLayout).setDesc(formatHoursMinutes(config.newsPlayDuration) ?: "")
        }
        if (config.shopPlayDuration > 0) {
            findViewById<CustomPermissionView>(R.id.shopPlayLayout).setDesc(formatHoursMinutes(config.shopPlayDuration) ?: "")
        }
        if (config.customPlayDuration > 0) {
            findViewById<CustomPermissionView>(R.id.customPlayLayout).setDesc(formatHoursMinutes(config.customPlayDuration) ?: "")
        }
    }

    // Saves the config; the activity finishes once the save result arrives
    override fun onBackPressed() {
        saveConfig()
    }

    /**
     * initData comes last so its results arrive at observers that already exist, and initView must
     * precede any getTired call because getTired writes to the switches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivity_tired_remind)
        initObserver()
        initView()
        bindClickListeners()
        initData()
    }

    /**
     * Runs on every start; setting the same listener again just replaces it.
     */
    override fun onStart() {
        super.onStart()
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Every row and the add button are routed to the single onClick dispatcher.
     */
    private fun bindClickListeners() {
        findViewById<CustomPermissionView>(R.id.dailyDurationLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.dailyLightenCountLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.stayUpRemindLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.stayUpDurationLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.longestContinuousLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.videoPlayLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.gamePlayLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.newsPlayLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.shopPlayLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.customPlayLayout).setOnClickListener(this)
        findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener(this)
    }

    private fun initObserver() {
        // Reloads the limit list whenever another screen posts RefreshLimitTaskEvent.
        receiveEvent<RefreshLimitTaskEvent> {
            viewModel.listDurationLimit()
        }
        // A save result ends the screen, which is how back actually finishes.
        observe(viewModel.tiredSavedLive, ::setTired)
        observe(viewModel.tiredInfoLive, ::getTired)
        observe(viewModel.durationLimitListLive, ::durationLimitTasks)
        observe(viewModel.durationLimitDeletedLive, ::deleteDurationLimit)
    }

    private fun saveConfig() {
        viewModel.setTired(TiredRequest(config))
    }

    /**
     * isRefresh is ignored: any save result notifies listeners of RefreshTiredEvent and then
     * finishes.
     */
    private fun setTired(isRefresh: Boolean) {
        sendEvent(RefreshTiredEvent())
        finish()
    }

    private fun initView() {
        // Each CustomPermissionView row has its own child with id switchBtn, so the search is
        // scoped to the row to get the right switch.
        superviseRemindSwitchBtn = findViewById<CustomPermissionView>(R.id.superviseRemindLayout).findViewById(R.id.switchBtn)
        superviseRemindSwitchBtn.isChecked = preferences.superviseAppPopupRemind
        // isPressed is true only while the user is touching the switch, so changes made in code
        // are ignored here.
        superviseRemindSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed)
                return@setOnCheckedChangeListener
            // Switch changes go to config and straight to preferences, unlike picker values, which
            // reach storage only through the save on back.
            config.superviseAppPopupRemind = isChecked
            preferences.superviseAppPopupRemind = isChecked
        }
        tiredLockSwitchBtn = findViewById<CustomPermissionView>(R.id.tiredLockLayout).findViewById(R.id.switchBtn)
        tiredLockSwitchBtn.isChecked = preferences.tiredLockApp
        tiredLockSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed)
                return@setOnCheckedChangeListener
            config.tiredLockApp = isChecked
            preferences.tiredLockApp = isChecked
        }
        tiredRemindFocusSwitchBtn = findViewById<CustomPermissionView>(R.id.tiredRemindFocusLayout).findViewById(R.id.switchBtn)
        tiredRemindFocusSwitchBtn.isChecked = preferences.tiredRemindFocus
        tiredRemindFocusSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed)
                return@setOnCheckedChangeListener
            config.tiredRemindFocus = isChecked
            preferences.tiredRemindFocus = isChecked
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = durationAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        // Tapping a row opens the edit/delete choice for that position.
        durationAdapter.setOnItemClickListener { _, _, position ->
            showItemOptions(position)
        }

    }

    /**
     * The item is read before the dialog shows; the cancel button carries the delete label and
     * removes the item, and the confirm button opens it for editing.
     */
    private fun showItemOptions(position: Int) {
        val item = durationAdapter.data[position]
        XPopup.Builder(this).asConfirm(
            "", "请选择你想要进行的操作", "删除", "修改",
            object : OnConfirmListener {
                override fun onConfirm() {
                    // Opens the same screen as the add button, but passes the item under
                    // "duration_limit" so it can be edited.
                    ARouter.getInstance()
                        .build("/app/app_limit_setting")
                        .withParcelable("duration_limit", item)
                        .navigation(this@TiredRemindActivity)
                }
            }, object : OnCancelListener {
                override fun onCancel() {
                    // The position travels with the request so the result can remove the matching
                    // row.
                    viewModel.deleteDurationLimit(IdRequest(item.id), position)
                }
            }, false
        ).show()
    }

    /**
     * Each row opens a picker seeded from config; a selection updates the row text and stores
     * minutes as hour × 60 + minute, e.g. 2 h 30 min gives 150.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fabAdd ->{
                // Opens the limit setting screen with no item, for a new entry.
                navigation(this, "/app/app_limit_setting")
            }

            R.id.dailyDurationLayout -> {
                // Seeded with minutes; the result is text like "4小时0分" for 240, built inline
                // rather than through formatHoursMinutes.
                val fragment = ChooseDurationFragment.newInstance(config.dailyDuration)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.dailyDurationLayout).setDesc("${hour}小时${minute}分")
                        config.dailyDuration = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }

            R.id.dailyLightenCountLayout -> {
                // The last argument is an index derived from the stored count: dailyLighten / 5 −
                // 1, so the default 60 gives 11 and 5 gives 0.
                val fragment = ChooseCountFragment.newInstance(1, 24, 5, (config.dailyLighten / 5) - 1)
                fragment.configListener {
                    setOnSelected {
                        findViewById<CustomPermissionView>(R.id.dailyLightenCountLayout).setDesc("$it")
                        // The picked count is stored as is, not converted back from an index.
                        config.dailyLighten = it
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }

            R.id.stayUpRemindLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.stayUpRemind)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.stayUpRemindLayout).setDesc(formatMinutes((hour * 60) + minute))
                        config.stayUpRemind = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }

            R.id.stayUpDurationLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.stayUpDuration)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.stayUpDurationLayout).setDesc("${hour}小时${minute}分")
                        config.stayUpDuration = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }

            R.id.longestContinuousLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.longestContinuous)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.longestContinuousLayout).setDesc("${hour}小时${minute}分")
                        config.longestContinuous = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }

            // Category durations start from the stored value, which may be 0 when it has never
            // been set.
            R.id.videoPlayLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.videoPlayDuration)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.videoPlayLayout).setDesc("${hour}小时${minute}分")
                        config.videoPlayDuration = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }

            R.id.gamePlayLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.gamePlayDuration)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.gamePlayLayout).setDesc("${hour}小时${minute}分")
                        config.gamePlayDuration = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }

            R.id.newsPlayLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.newsPlayDuration)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.newsPlayLayout).setDesc("${hour}小时${minute}分")
                        config.newsPlayDuration = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }
            R.id.shopPlayLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.shopPlayDuration)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.shopPlayLayout).setDesc("${hour}小时${minute}分")
                        config.shopPlayDuration = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }
            R.id.customPlayLayout -> {
                val fragment = ChooseDurationFragment.newInstance(config.customPlayDuration)
                fragment.configListener {
                    setOnSelected { hour, minute ->
                        findViewById<CustomPermissionView>(R.id.customPlayLayout).setDesc("${hour}小时${minute}分")
                        config.customPlayDuration = (hour * 60) + minute
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }
            // The on-screen back arrow follows the same save-then-finish path as the back key.
            R.id.iv_back -> onBackPressed()
        }
    }

    /**
     * Both requests return asynchronously through the observers registered in initObserver.
     */
    private fun initData() {
        viewModel.getTired()
        viewModel.listDurationLimit()

    }

}
