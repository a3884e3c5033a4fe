/*
 * Lets the user build a focus preset from a fixed duration list with a custom entry, a pomodoro
 * switch, and dialogs for focus time, pomodoro time, rest time and pomodoro count. Every choice is
 * written into the single focusSetting bean, which the confirm button passes to
 * MainViewModel.saveFocus. When focusSavedLive emits, the activity posts RefreshFocusListEvent and
 * closes. The pomodoroChecked flag, set by the switch, decides which duration fields the focus
 * dialog writes.
 */
package com.pelnemex.mom.ui.focus

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.toast
import com.drake.channel.sendEvent
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.event.RefreshFocusListEvent
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.setGone
import com.pelnemex.mom.ext.setVisible
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.widget.CustomPermissionView

@Route(path = "/home/focus_setting")
class FocusSettingActivity : GeneratedFocusSettingActivity() {
    /**
     * Mirrors the pomodoro switch and is read by showFocusDurationDialog to choose between
     * pomodoro fields and simple-focus fields.
     */
    private var pomodoroChecked = false

    private val focusAdapter = FocusItemAdapter()
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeData runs before initData so the list requested by timingListFocus is already
        // being observed when it arrives.
        setContentView(R.layout.activity_focus_preset_setting)
        observeData()
        initView()
        bindClickListeners()
        initData()
    }

    private fun bindClickListeners() {
        // 专注时长
        findViewById<CustomPermissionView>(R.id.focusLayout).setOnClickListener { showFocusDurationDialog() }

        // 番茄钟单组时长
        findViewById<CustomPermissionView>(R.id.pomodoroDurationLayout).setOnClickListener { showPomodoroDurationDialog() }

        // 休息时长
        findViewById<CustomPermissionView>(R.id.restLayout).setOnClickListener { showRestDurationDialog() }

        // 番茄钟数量
        findViewById<CustomPermissionView>(R.id.pomodoroCountLayout).setOnClickListener { showCountDialog() }

        // Saves whatever focusSetting holds at this moment, so any field the user never touched
        // keeps its FocusItemBean default.
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            viewModel.saveFocus(focusSetting)
        }

        findViewById<CustomPermissionView>(R.id.pomodoroSwitchLayout).findViewById<SwitchCompat>(R.id.switchCompat)
            .setOnCheckedChangeListener { compoundButton, check ->
                pomodoroChecked = check
                // The pomodoro layout is shown only in this mode, so the count, pomodoro duration
                // and rest rows can only be reached when type is 2.
                if (check) {
                    focusSetting.type = 2
                    findViewById<LinearLayout>(R.id.pomodoroLayout).setVisible()
                    findViewById<CustomPermissionView>(R.id.focusLayout).setTitle("专注时长(每个番茄钟的时长)")
                } else {
                    focusSetting.type = 1
                    findViewById<LinearLayout>(R.id.pomodoroLayout).setGone()
                    findViewById<CustomPermissionView>(R.id.focusLayout).setTitle("专注时长")
                }
            }
    }

    private fun observeData() {
        // 监听专注时长列表
        observe(viewModel.focusListLive, ::listFocus)

        // 监听专注时长保存
        observe(viewModel.focusSavedLive, ::saveFocus)
    }

    /**
     * Posts RefreshFocusListEvent so any listening screen reloads its presets, then finishes this
     * one.
     */
    private fun saveFocus(saved: Boolean) {
        sendEvent(RefreshFocusListEvent())
        finish()
    }

    private fun showCountDialog() {
        val fragment = ChooseCountFragment.newInstance()
        fragment.configListener = { setOnSelected { count ->
            focusSetting.focusCycle = count
            focusSetting.breakCount = count
            findViewById<CustomPermissionView>(R.id.pomodoroCountLayout).setDesc(count.toString())
        }

            setOnDismiss {
            }
        }
        fragment.showDialog(supportFragmentManager)
    }

    private fun showFocusDurationDialog() {
        // The dialog opens on simpleFocusTime even while pomodoro mode is on, where this dialog
        // writes pomodoroTime instead.
        val fragment = ChooseDurationFragment.newInstance(focusSetting.simpleFocusTime)
        fragment.configListener = { setOnSelected { hours, minutes ->
            if(hours == 0 && minutes == 0) {
                "时长必须大于0".toast()
                // A 0h0m pick returns here before anything is stored, so focusSetting and the row
                // text keep their previous values.
                return@setOnSelected
            }
            // A custom duration replaces any preset, so every preset check mark is cleared and the
            // list is redrawn.
            focusAdapter.data.forEach {
                it.check = false
            }
            focusAdapter.notifyDataSetChanged()
            if (pomodoroChecked) {
                // Durations are stored in minutes: 1 hour 30 minutes becomes 1*60+30 = 90. In
                // pomodoro mode, focusTime follows the pomodoro length.
                focusSetting.focusTime = hours * 60 + minutes
                focusSetting.pomodoroTime = hours * 60 + minutes
            } else {
                // With pomodoro off, the value becomes both the simple focus time and the
                // focusTime that is saved.
                focusSetting.simpleFocusTime = hours * 60 + minutes
                focusSetting.focusTime = hours * 60 + minutes
            }
            findViewById<CustomPermissionView>(R.id.focusLayout).setDesc("${hours}小时${minutes}分")
        }

            setOnDismiss {
            }
        }
        fragment.showDialog(supportFragmentManager)
    }

    private fun showPomodoroDurationDialog() {
        val fragment = ChooseDurationFragment.newInstance(focusSetting.pomodoroTime)
        fragment.configListener = { setOnSelected { hours, minutes ->
            if(hours == 0 && minutes == 0) {
                "时长必须大于0".toast()
                return@setOnSelected
            }
            // Writes the same minute total to focusTime and pomodoroTime, which matches what the
            // focus dialog does in pomodoro mode.
            focusSetting.focusTime = hours * 60 + minutes
            focusSetting.pomodoroTime = hours * 60 + minutes
            findViewById<CustomPermissionView>(R.id.pomodoroDurationLayout).setDesc("${hours}小时${minutes}分")
        }

            setOnDismiss {
            }
        }
        fragment.showDialog(supportFragmentManager)
    }

    private fun showRestDurationDialog() {
        val fragment = ChooseDurationFragment.newInstance(focusSetting.breakTime)
        fragment.configListener = { setOnSelected { hours, minutes ->
            if(hours == 0 && minutes == 0) {
                "时长必须大于0".toast()
                return@setOnSelected
            }
            // Only breakTime changes here. For example, 0 hours and 15 minutes stores 15.
            focusSetting.breakTime = hours * 60 + minutes
            findViewById<CustomPermissionView>(R.id.restLayout).setDesc("${hours}小时${minutes}分")
        }

            setOnDismiss {
            }
        }
        fragment.showDialog(supportFragmentManager)
    }


    private fun initData() {
        viewModel.timingListFocus()
    }

    private fun listFocus(list: List<FocusItemBean>) {
    }

    /**
     * Builds the fixed preset list of 30, 60 and 90 minutes, followed by a custom entry of type 4
     * whose focusTime of 0 serves only as a placeholder.
     */
    private fun initView() {
        val focusList = ArrayList<FocusItemBean>()

        focusList.add(FocusItemBean(focusTime = 30))
        focusList.add(FocusItemBean(focusTime = 60))
        focusList.add(FocusItemBean(focusTime = 90))
        focusList.add(FocusItemBean(type = 4, focusTime = 0))

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = focusAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        // Clicks are routed by each item's itemType, and any other itemType is ignored.
        focusAdapter.setOnItemClickListener { adapter, view, position ->
            val item = focusAdapter.data[position]
            when (item.itemType) {
                1 -> {
                    // Selection is single-choice: every item is unchecked before the tapped one is
                    // checked.
                    focusAdapter.data.forEach {
                        it.check = false
                    }
                    item.check = true
                    // A preset sets only focusTime. It leaves simpleFocusTime and pomodoroTime
                    // unchanged.
                    focusSetting.focusTime = item.focusTime
                    focusAdapter.notifyDataSetChanged()
                }

                4 -> {
                    // The custom entry opens the same dialog as the focus row, which then clears
                    // the preset checks when a duration is picked.
                    showFocusDurationDialog()
                }

                else -> {
                }
            }
        }
        focusAdapter.setList(focusList)
    }

    /**
     * This bean collects every setting on the screen and is sent unchanged to saveFocus. It is
     * created with the activity, so it exists before any listener can touch it.
     */
    private val focusSetting = FocusItemBean()
}
