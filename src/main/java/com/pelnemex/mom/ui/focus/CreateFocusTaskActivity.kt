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
import com.lxj.xpopup.XPopup
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.data.request.IdRequest
import com.pelnemex.mom.data.response.TimingFocusDayResponse
import com.pelnemex.mom.event.RefreshTimingFocusListEvent
import com.pelnemex.mom.ext.formatHoursMinutes
import com.pelnemex.mom.ext.formatMinutes
import com.pelnemex.mom.ext.getCurrentHour
import com.pelnemex.mom.ext.currentMinute
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.setGone
import com.pelnemex.mom.ext.setVisible
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.widget.CustomPermissionView

@Route(path = "/focus/timing_task")
class CreateFocusTaskActivity : GeneratedCreateFocusTaskActivity() {

    /**
     * Shared by every save, edit and delete call below; the mainViewModel getter just returns this
     * same instance.
     */
    private val viewModel by viewModels<MainViewModel>()
    private val dayAdapter = TimingFocusDayAdapter()
    private val durationAdapter = FocusItemAdapter()
    /**
     * Form state: each dialog and switch writes straight into this object, and the confirm button
     * sends it as it stands. A new task starts with type 3, and initData replaces the whole object
     * when an existing item is passed in.
     */
    private var focusItem = FocusItemBean(type = 3)
    /**
     * Filled once in initView with the seven days numbered 1 to 7. It is the same list the day
     * adapter shows, so setting check here changes what the adapter draws once it is notified.
     */
    private val weekdays = ArrayList<TimingFocusDayResponse>()
    /**
     * Mirrors the pomodoro switch. validateInput asks for rest time and count only while this is
     * true.
     */
    private var pomodoroEnabled = false

    private val mainViewModel: MainViewModel
        get() = viewModel

    // ==================== Click Listeners ====================

    private fun bindClickListeners() {
        // Focus duration
        findViewById<CustomPermissionView>(R.id.focusLayout).setOnClickListener {
            showFocusDurationDialog()
        }

        // Task name
        findViewById<CustomPermissionView>(R.id.taskNameLayout).setOnClickListener {
            showTaskNameDialog()
        }

        // Start time
        findViewById<CustomPermissionView>(R.id.startTimeLayout).setOnClickListener {
            showStartTimeDialog()
        }

        // Rest duration (pomodoro)
        findViewById<CustomPermissionView>(R.id.restLayout).setOnClickListener {
            showRestDurationDialog()
        }

        // Pomodoro duration
        findViewById<CustomPermissionView>(R.id.pomodoroDurationLayout).setOnClickListener {
            showPomodoroDurationDialog()
        }

        // Rest duration
        findViewById<CustomPermissionView>(R.id.restLayout).setOnClickListener {
            showRestDurationDialog()
        }

        // Pomodoro count
        findViewById<CustomPermissionView>(R.id.pomodoroCountLayout).setOnClickListener {
            showPomodoroCountDialog()
        }

        // Confirm button
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            if (!validateInput()) return@setOnClickListener
            // When pomodoro is off, the cycle, break count and break time are reset to 0 before
            // sending, so values picked while it was on are not saved. A null isPomodoro is not
            // equal to false, so those fields are left as they are.
            if (focusItem.isPomodoro == false) {
                focusItem.focusCycle = 0
                focusItem.breakCount = 0
                focusItem.breakTime = 0
            }
            // A positive id means the item came in through the intent extra, so it is edited.
            // Otherwise it is saved as a new item.
            if (focusItem.id > 0) {
                mainViewModel.editFocus(focusItem)
            } else {
                mainViewModel.saveFocus(focusItem)
            }
        }

        // Status switch
        findViewById<CustomPermissionView>(R.id.statusLayout)
            .findViewById<SwitchCompat>(R.id.switchBtn)
            .setOnCheckedChangeListener { _, isChecked ->
                focusItem.isOpenStatus = isChecked
            }

        // Reminder switch
        findViewById<CustomPermissionView>(R.id.reminderLayout)
            .findViewById<SwitchCompat>(R.id.switchBtn)
            .setOnCheckedChangeListener { _, isChecked ->
                focusItem.isRemind = isChecked
            }

        // Pomodoro switch
        findViewById<CustomPermissionView>(R.id.pomodoroSwitchLayout)
            .findViewById<SwitchCompat>(R.id.switchBtn)
            .setOnCheckedChangeListener { _, isChecked ->
                pomodoroEnabled = isChecked
                // This listener also runs when initData sets isChecked from a loaded item and the
                // state changes. That is why bindClickListeners must run before initData: the
                // pomodoro layout and the focus row title then match the loaded data.
                focusItem.isPomodoro = isChecked
                if (isChecked) {
                    findViewById<LinearLayout>(R.id.pomodoroLayout).setVisible()
                    // With pomodoro on, the focus row title changes to say that the duration is
                    // per pomodoro, and the extra pomodoro rows become visible.
                    findViewById<CustomPermissionView>(R.id.focusLayout).setTitle("专注时长(每个番茄钟的时长)")
                } else {
                    findViewById<LinearLayout>(R.id.pomodoroLayout).setGone()
                    findViewById<CustomPermissionView>(R.id.focusLayout).setTitle("专注时长")
                }
            }
    }

    // ==================== Observers ====================

    private fun observeViewModel() {
        // Both a finished save or edit and a finished delete lead to the same exit path.
        observe(mainViewModel.focusSavedLive, ::saveFocus)
        observe(mainViewModel.timingFocusDeletedLive, ::deleteFocus)
    }

    /**
     * The Boolean is not checked: any value sent on the LiveData closes the screen.
     */
    private fun saveFocus(saved: Boolean) {
        finishWithRefresh()
    }

    private fun deleteFocus(deleted: Boolean) {
        finishWithRefresh()
    }

    private fun finishWithRefresh() {
        // The refresh event is sent before finish so the list screen reloads and shows the change.
        sendEvent(RefreshTimingFocusListEvent())
        finish()
    }

    // ==================== Input Validation ====================

    private fun validateInput(): Boolean {
        // Checks run in order and stop at the first failure, so the user sees one toast at a time:
        // name, then start time, then duration, then the pomodoro fields.
        if (focusItem.focusName.isNullOrEmpty()) {
            "请输入任务名称".toast()
            return false
        }
        if (focusItem.focusStart == 0) {
            "请选择开始时间".toast()
            return false
        }
        if (focusItem.focusTime == 0) {
            "请选择专注时长".toast()
            return false
        }
        if (pomodoroEnabled) {
            // breakCount is checked rather than focusCycle. The count picker sets both to the same
            // value.
            if (focusItem.breakTime == 0) {
                "请选择番茄专注之前的休息时长".toast()
                return false
            }
            if (focusItem.breakCount == 0) {
                "请选择番茄专注的个数".toast()
                return false
            }
        }
        return true
    }

    // ==================== Dialog Handlers ====================

    private fun showFocusDurationDialog() {
        // The dialog opens at the last custom duration.
        ChooseDurationFragment.newInstance(focusItem.simpleFocusTime).apply {
            configListener {
                setOnSelected { hours, minutes ->
                    if (hours == 0 && minutes == 0) {
                        "时长必须大于0".toast()
                        return@setOnSelected
                    }
                    // A custom value replaces any preset chip, so every preset is unchecked. For
                    // example, 1 hour 25 minutes gives 85 in both simpleFocusTime and focusTime.
                    durationAdapter.data.forEach { it.check = false }
                    durationAdapter.notifyDataSetChanged()
                    // simpleFocusTime keeps the non-pomodoro value apart from pomodoroTime. Both
                    // pickers write focusTime, so the one picked last decides what is sent.
                    focusItem.simpleFocusTime = hours * 60 + minutes
                    focusItem.focusTime = hours * 60 + minutes
                    findViewById<CustomPermissionView>(R.id.focusLayout).setDesc("${hours}小时${minutes}分")
                }
                setOnDismiss {}
            }
        }.showDialog(supportFragmentManager)
    }

    private fun showTaskNameDialog() {
        // A new task opens with an empty input. An existing task opens with its current name.
        val initialName = if (focusItem.id > 0) focusItem.focusName else ""
        XPopup.Builder(this).apply {
            autoOpenSoftInput(true)
        }.asInputConfirm("任务名称", "", initialName, "请输入内容") { text ->
            focusItem.focusName = text
            findViewById<CustomPermissionView>(R.id.taskNameLayout).setDesc(text)
        }.show()
    }

    private fun showPomodoroCountDialog() {
        ChooseCountFragment.newInstance().apply {
            configListener {
                setOnSelected { count ->
                    findViewById<CustomPermissionView>(R.id.pomodoroCountLayout).setDesc(count.toString())
                    // One picked count sets both the cycle count and the break count.
                    focusItem.focusCycle = count
                    focusItem.breakCount = count
                }
                setOnDismiss {}
            }
        }.showDialog(supportFragmentManager)
    }

    private fun showPomodoroDurationDialog() {
        ChooseDurationFragment.newInstance(focusItem.pomodoroTime).apply {
            configListener {
                setOnSelected { hours, minutes ->
                    if (hours == 0 && minutes == 0) {
                        "时长必须大于0".toast()
                        return@setOnSelected
                    }
                    // For example, 0 hours 45 minutes stores 45 in pomodoroTime and also replaces
                    // focusTime.
                    focusItem.pomodoroTime = hours * 60 + minutes
                    focusItem.focusTime = hours * 60 + minutes
                    findViewById<CustomPermissionView>(R.id.pomodoroDurationLayout).setDesc("${hours}小时${minutes}分")
                }
                setOnDismiss {}
            }
        }.showDialog(supportFragmentManager)
    }

    private fun showRestDurationDialog() {
        ChooseDurationFragment.newInstance(focusItem.breakTime).apply {
            configListener {
                setOnSelected { hours, minutes ->
                    if (hours == 0 && minutes == 0) {
                        "时长必须大于0".toast()
                        return@setOnSelected
                    }
                    focusItem.breakTime = hours * 60 + minutes
                    findViewById<CustomPermissionView>(R.id.restLayout).setDesc("${hours}小时${minutes}分")
                }
                setOnDismiss {}
            }
        }.showDialog(supportFragmentManager)
    }

    private fun showStartTimeDialog() {
        // The duration picker is reused as a time-of-day picker. The start time is kept as minutes
        // after midnight.
        ChooseDurationFragment.newInstance(focusItem.focusStart).apply {
            configListener {
                setOnSelected { hours, minutes ->
                    val timeStr = buildString {
                        // Hours and minutes are zero-padded. For example, 9 and 5 show as "09:05"
                        // and are stored as 9*60+5 = 545.
                        if (hours < 10) append("0")
                        append(hours)
                        append(":")
                        if (minutes < 10) append("0")
                        append(minutes)
                    }
                    findViewById<CustomPermissionView>(R.id.startTimeLayout).setDesc(timeStr)
                    focusItem.focusStart = hours * 60 + minutes
                }
                setOnDismiss {}
            }
        }.showDialog(supportFragmentManager)
    }

    private fun showDeleteConfirm() {
        // Only the confirm action is given. Deleting calls the view model with the current id, and
        // the deleted observer then closes the screen.
        XPopup.Builder(this).asConfirm("", "确定删除吗?", "取消", "确定",
            { mainViewModel.delTimingFocus(IdRequest(focusItem.id)) },
            null, false
        ).show()
    }

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. The observers and listeners are attached before initData sets the
        // switches, and initView fills the weekdays list before initData marks the saved days.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_focus_task)
        observeViewModel()
        bindClickListeners()
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, after onCreate has loaded any intent item. The id decides
        // between edit mode, which adds a delete action, and create mode.
        if (focusItem.id > 0) {
            findViewById<TextView>(R.id.tvToolbarTitle).text = "编辑定时专注"
            findViewById<TextView>(R.id.tvRight).text = "删除"
            findViewById<TextView>(R.id.tvRight).setOnClickListener {
                showDeleteConfirm()
            }
        } else {
            findViewById<TextView>(R.id.tvToolbarTitle).text = "创建定时专注"
        }
    }

    private fun initData() {
        // The item is present only when an existing timing focus is opened.
        val extraItem = intent.getParcelableExtra<FocusItemBean>("extra_timing_focus")
        if (extraItem != null) {
            focusItem = extraItem
            findViewById<CustomPermissionView>(R.id.statusLayout)
                .findViewById<SwitchCompat>(R.id.switchBtn)
                .isChecked = focusItem.isOpenStatus
            findViewById<CustomPermissionView>(R.id.reminderLayout)
                .findViewById<SwitchCompat>(R.id.switchBtn)
                .isChecked = focusItem.isRemind
            findViewById<CustomPermissionView>(R.id.pomodoroSwitchLayout)
                .findViewById<SwitchCompat>(R.id.switchBtn)
                .isChecked = focusItem.isPomodoro ?: false

            // A day is checked if its number appears in the saved weekday list. The break stops a
            // later mismatch from clearing it. This requires weekday to be non-null, because !!
            // throws otherwise.
            weekdays.forEach {
                for (day in focusItem.weekday!!) {
                    if (it.weekday == day) {
                        it.check = true
                        break
                    }
                    it.check = false
                }
            }
            dayAdapter.notifyDataSetChanged()

            focusItem.focusName?.let {
                findViewById<CustomPermissionView>(R.id.taskNameLayout).setDesc(it)
            }

            focusItem.focusTime.formatMinutes()?.let {
                findViewById<CustomPermissionView>(R.id.focusLayout).setDesc(it)
            }

            if (focusItem.isPomodoro == true) {
                // Copying focusTime into pomodoroTime or simpleFocusTime means each picker opens
                // at the saved duration. Only the field for the current mode is filled.
                focusItem.pomodoroTime = focusItem.focusTime
                focusItem.focusTime.formatHoursMinutes()?.let {
                    findViewById<CustomPermissionView>(R.id.pomodoroDurationLayout).setDesc(it)
                }
                focusItem.breakTime.formatHoursMinutes()?.let {
                    findViewById<CustomPermissionView>(R.id.restLayout).setDesc(it)
                }
                // The count row shows focusCycle, which the count picker always keeps equal to
                // breakCount.
                findViewById<CustomPermissionView>(R.id.pomodoroCountLayout)
                    .setDesc(focusItem.focusCycle.toString())
            } else {
                focusItem.simpleFocusTime = focusItem.focusTime
            }
        } else {
            findViewById<CustomPermissionView>(R.id.statusLayout)
                .findViewById<SwitchCompat>(R.id.switchBtn)
                .isChecked = true
            findViewById<CustomPermissionView>(R.id.reminderLayout)
                .findViewById<SwitchCompat>(R.id.switchBtn)
                .isChecked = true
            // A new task defaults to the current time of day in minutes, so it passes the
            // start-time check without opening the picker.
            focusItem.focusStart = getCurrentHour() * 60 + currentMinute
        }
        // This runs for both new and loaded items, so the start row always shows a value.
        focusItem.focusStart.formatMinutes()?.let {
            findViewById<CustomPermissionView>(R.id.startTimeLayout).setDesc(it)
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.dayRecyclerView).adapter = dayAdapter
        // Both lists are laid out inside a scrolling form, so nested scrolling is turned off on
        // each.
        findViewById<RecyclerView>(R.id.dayRecyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.dayRecyclerView).isNestedScrollingEnabled = false

        weekdays.add(TimingFocusDayResponse("一", 1))
        weekdays.add(TimingFocusDayResponse("二", 2))
        weekdays.add(TimingFocusDayResponse("三", 3))
        weekdays.add(TimingFocusDayResponse("四", 4))
        weekdays.add(TimingFocusDayResponse("五", 5))
        weekdays.add(TimingFocusDayResponse("六", 6))
        weekdays.add(TimingFocusDayResponse("日", 7))
        // The adapter is given the weekdays list itself. Changes to check in initData show up
        // after notifyDataSetChanged.
        dayAdapter.setList(weekdays)
        dayAdapter.setOnItemClickListener { adapter, view, position ->
            val item = dayAdapter.data[position]
            item.check = !item.check
            dayAdapter.notifyDataSetChanged()
            // After each toggle, the weekday list is rebuilt from every checked entry in
            // Monday-to-Sunday order, so no day appears twice. If weekday is null, the selection
            // is not stored.
            focusItem.weekday?.apply {
                clear()
                dayAdapter.data.forEach {
                    if (it.check) add(it.weekday)
                }
            }
        }

        val durationItems = ArrayList<FocusItemBean>()
        // Three preset durations in minutes, plus one type-4 entry that opens the custom picker.
        durationItems.add(FocusItemBean(focusTime = 30))
        durationItems.add(FocusItemBean(focusTime = 60))
        durationItems.add(FocusItemBean(focusTime = 90))
        durationItems.add(FocusItemBean(type = 4))

        findViewById<RecyclerView>(R.id.durationRecyclerView).adapter = durationAdapter
        findViewById<RecyclerView>(R.id.durationRecyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.durationRecyclerView).isNestedScrollingEnabled = false

        durationAdapter.setOnItemClickListener { adapter, view, position ->
            val item = durationAdapter.data[position]
            when (item.itemType) {
                // Custom duration entry
                4 -> showFocusDurationDialog()
                // Preset entries work like radio buttons: only the tapped one stays checked. Only
                // focusTime changes; simpleFocusTime keeps the last custom value.
                1 -> {
                    durationAdapter.data.forEach { it.check = false }
                    item.check = true
                    focusItem.focusTime = item.focusTime
                    durationAdapter.notifyDataSetChanged()
                }
            }
        }
        // The list is set after the click listener. Its data is the four entries built above.
        durationAdapter.setList(durationItems)
    }
}
