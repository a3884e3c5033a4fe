/*
 * Edits one time-limit task, a DurationLimitRequest taken from the launching intent's
 * "duration_limit" extra or created empty, and saves it through MainViewModel. onCreate wires the
 * event listeners, views and clicks, then initData clears the shared selectedApps list and fills
 * the form. A coroutine then loads the user apps off the main thread and re-adds those whose
 * package names the request already holds. Pickers and dialogs write straight into
 * durationRequest, while the app picker reports back through selectedApps and
 * RefreshLimitAppEvent. Confirm validates the form, stamps updateTime, then edits or saves by id,
 * and the saved LiveData broadcasts RefreshLimitTaskEvent and closes the screen.
 */
package com.pelnemex.mom.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.lxj.xpopup.XPopup
import com.simplemobiletools.commons.extensions.toast
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.data.response.TimingFocusDayResponse
import com.pelnemex.mom.event.RefreshLimitAppEvent
import com.pelnemex.mom.event.RefreshLimitTaskEvent
import com.pelnemex.mom.ext.formatHoursMinutes
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.selectedApps
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.focus.ChooseCountFragment
import com.pelnemex.mom.ui.focus.ChooseDurationFragment
import com.pelnemex.mom.ui.focus.TimingFocusDayAdapter
import com.pelnemex.mom.ui.whitelist.AppUsageAdapter
import com.pelnemex.mom.util.AppUsageHelper
import com.pelnemex.mom.widget.CustomPermissionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/app/app_limit_setting")
class AppLimitSettingActivity : AppLimitSettingActivityBase(), View.OnClickListener {
    private val viewModel by viewModels<MainViewModel>()
    private val appAdapter = AppUsageAdapter()
    private val dayAdapter = TimingFocusDayAdapter()
    private val dayList = arrayListOf<TimingFocusDayResponse>()
    private var appUsages: List<AppUsage> = listOf()
    /**
     * Lazy, so the intent is read on first use; every picker below mutates this one instance, and
     * it is the object handed to the view model.
     */
    private val durationRequest by lazy {
        intent.getParcelableExtra<DurationLimitRequest>("duration_limit")
            ?: DurationLimitRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_limit_setting)
        observeEvents()
        initView()
        setClickListeners()
        initData()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // 加载应用列表
                appUsages = AppUsageHelper.getUserApps()
            }
            withContext(Dispatchers.Main) {
                // A usage is added once for each equal entry in apps, so a package listed twice in
                // the request appears twice. This runs after initData has cleared selectedApps, so
                // only these matches remain.
                appUsages.forEach { usage ->
                    durationRequest.apps.forEach {
                        if (it == usage.packageName) {
                            selectedApps.add(usage)
                        }
                    }
                }
                appAdapter.setList(selectedApps)
            }
        }

    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.appRecyclerView).apply {
            adapter = appAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        // Tapping an app asks to remove it rather than opening it.
        appAdapter.setOnItemClickListener { adapter, view, position ->
            showDeleteDialog(position)
        }

        findViewById<RecyclerView>(R.id.dayRecyclerView).apply {
            adapter = dayAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        // Seven entries numbered 1 to 7 in display order. initData marks entries of dayList, so it
        // must run after this.
        dayList.add(TimingFocusDayResponse("一", 1))
        dayList.add(TimingFocusDayResponse("二", 2))
        dayList.add(TimingFocusDayResponse("三", 3))
        dayList.add(TimingFocusDayResponse("四", 4))
        dayList.add(TimingFocusDayResponse("五", 5))
        dayList.add(TimingFocusDayResponse("六", 6))
        dayList.add(TimingFocusDayResponse("日", 7))
        dayAdapter.setList(dayList)
        // Toggles the tapped day, then rewrites weekday from every checked day in list order, e.g.
        // checking 3 then 1 stores [1, 3]. If weekday is null, the tick is shown but nothing is
        // stored.
        dayAdapter.setOnItemClickListener { adapter, view, position ->
            dayAdapter.data[position].check = !dayAdapter.data[position].check
            dayAdapter.notifyDataSetChanged()
            durationRequest.weekday?.apply {
                clear()
                addAll(dayAdapter.data.filter { it.check }.map { it.weekday })
            }
        }

    }

    private fun setClickListeners() {
        findViewById<CustomPermissionView>(R.id.taskNameLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.limitAppLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.dailyDurationLayout).setOnClickListener(this)
        findViewById<CustomPermissionView>(R.id.dailyLightenCountLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.taskNameLayout ->
                showNameDialog()
            R.id.limitAppLayout ->
                ARouter.getInstance().build("/usage/choose_app").navigation(this, 1)
            R.id.dailyDurationLayout -> {
                val fragment = ChooseDurationFragment.newInstance(durationRequest.dailyDuration)
                fragment.configListener {
                    setOnSelected { first, second ->
                        findViewById<CustomPermissionView>(R.id.dailyDurationLayout).setDesc("${first}小时${second}分")
                        // Stored in minutes: 1 hour 30 minutes gives 1 * 60 + 30 = 90.
                        durationRequest.dailyDuration = first * 60 + second
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }
            R.id.dailyLightenCountLayout -> {
                // The last argument is derived from the current count as count / 5 - 1, so 10
                // gives 1 and an unset count of 0 gives -1.
                val fragment = ChooseCountFragment.newInstance(1, 24, 5, durationRequest.dailyLightenCount / 5 - 1)
                fragment.configListener {
                    setOnSelected { count ->
                        findViewById<CustomPermissionView>(R.id.dailyLightenCountLayout).setDesc("$count")
                        durationRequest.dailyLightenCount = count
                    }
                }
                fragment.showDialog(supportFragmentManager)
            }
            R.id.tvConfirm -> {
                if (!validateInput()) {
                    return
                }
                durationRequest.updateTime = System.currentTimeMillis()
                // A positive id marks an existing task to edit; 0 or less creates a new one.
                if (durationRequest.id > 0) {
                    viewModel.editDurationLimit(durationRequest)
                } else {
                    viewModel.saveDurationLimit(durationRequest)
                }
            }
            else -> {

            }

        }
    }

    private fun observeEvents() {
        receiveEvent<RefreshLimitAppEvent> {
            // 刷新列表
            appAdapter.setList(selectedApps)
        }
        // Each value posted to durationLimitSavedLive ends the screen through saveDurationLimit.
        observe(viewModel.durationLimitSavedLive, this::saveDurationLimit)

    }

    private fun showDeleteDialog(position: Int) {
        XPopup.Builder(this).asConfirm("", "确定删除?", "取消", "确定", {
            // Removes the same index from both the adapter and selectedApps, so the two lists must
            // stay in the same order. A later RefreshLimitAppEvent rebuilds the adapter from
            // selectedApps.
            appAdapter.removeAt(position)
            selectedApps.removeAt(position)
        }, null, false
        ).show()
    }
    private fun saveDurationLimit(refresh: Boolean) {
        // Lets listeners of RefreshLimitTaskEvent reload their task lists before this screen
        // finishes.
        sendEvent(RefreshLimitTaskEvent())
        finish()
    }


    private fun showNameDialog() {
        val builder = XPopup.Builder(this)
        builder.autoOpenSoftInput(true)
        // Prefills the input with the text currently shown in the name row, so re-editing starts
        // from the current name.
        builder.asInputConfirm(
            "任务名称", "", findViewById<CustomPermissionView>(R.id.taskNameLayout)
                .findViewById<TextView>(R.id.tvDesc).text.toString(), "请输入内容"
        ) { text ->
            durationRequest.name = text
            findViewById<CustomPermissionView>(R.id.taskNameLayout).setDesc(text)
        }
            .show()
    }

    private fun validateInput(): Boolean {
        // The `!= false` form makes a null name fail as well as an empty one.
        if (durationRequest.name?.isEmpty() != false) {
            toast("请输入任务名称")
            return false
        }
        // apps is rebuilt from selectedApps on every confirm, so removals made in the list take
        // effect. The rebuild happens before the later checks, so it stays in place even when one
        // of those checks fails.
        durationRequest.apps.clear()
        selectedApps.forEach {
            durationRequest.apps.add(it.packageName)
        }
        if (durationRequest.apps.isEmpty()) {
            toast("请选择限制应用")
            return false
        }
        // Zero means not yet chosen for both duration and count; initData likewise shows these
        // values only when they are positive.
        if (durationRequest.dailyDuration == 0) {
            toast("请选择每日使用时长")
            return false
        }
        if (durationRequest.dailyLightenCount == 0) {
            toast("请选择每日点亮次数")
            return false
        }
        return true
    }

    private fun initData() {
        // Cleared before the async load in onCreate refills it, so apps left over from an earlier
        // screen do not carry into this task.
        selectedApps.clear()

        val durationLimit = durationRequest
        findViewById<CustomPermissionView>(R.id.taskNameLayout).setDesc(durationLimit.name)
        if (durationLimit.dailyDuration > 0) {
            findViewById<CustomPermissionView>(R.id.dailyDurationLayout)
                .setDesc(formatHoursMinutes(durationLimit.dailyDuration) ?: "")
        }
        if (durationLimit.dailyLightenCount > 0) {
            findViewById<CustomPermissionView>(R.id.dailyLightenCountLayout)
                .setDesc("${durationLimit.dailyLightenCount}")
        }
        // A day ends checked only if its number appears in weekday; e.g. weekday [1, 3] checks
        // days 1 and 3 and unchecks the rest.
        dayList.forEach { day ->
            for (it in durationLimit.weekday!!) {
                if (day.weekday == it) {
                    day.check = true
                    break
                }
                day.check = false
            }
        }
        dayAdapter.notifyDataSetChanged()
    }

}
