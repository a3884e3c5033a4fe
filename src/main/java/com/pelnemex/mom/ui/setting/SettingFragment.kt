/*
 * Builds the settings screen: permission rows whose status is re-checked on each resume, rows that
 * open other routes or system settings, and three fatigue-reminder switches. The switches share
 * tiredConfig with the stored preferences. viewModel.getTired publishes through tiredInfoLive into
 * getTired, which overwrites both preferences and switches. A user toggle writes the flag to both
 * and then sends the whole config through saveConfig. onViewCreated must assign the lateinit
 * switches before onResume reads them in updateStatus. RefreshTiredEvent triggers a reload, and
 * UnlockPenaltyEvent updates the penalty row's amount.
 */
package com.pelnemex.mom.ui.setting

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels

import com.alibaba.android.arouter.launcher.ARouter
import com.garvefen.base.ext.navigation
import com.drake.channel.receiveEvent
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.TiredConfig
import com.pelnemex.mom.data.request.TiredRequest
import com.pelnemex.mom.event.RefreshTiredEvent
import com.pelnemex.mom.event.UnlockPenaltyEvent
import com.pelnemex.mom.ext.hasUsageStatsAccess
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.MainViewModel

import kotlinx.android.synthetic.main.fragment_setting.*

class SettingFragment : SettingFragmentBase(), OnPermissionResult {

    // viewModels() scopes this MainViewModel to the fragment, so its LiveData and requests belong
    // to this screen.
    private val viewModel: MainViewModel by viewModels()

    // Seeded from the stored flags when the fragment is constructed, so a toggle made before the
    // first load still sends the locally known values.
    private var tiredConfig = TiredConfig(preferences.superviseAppPopupRemind, preferences.tiredLockApp, preferences.tiredRemindFocus)

    // 提醒开关引用
    private lateinit var superviseRemindSwitchBtn: SwitchCompat
    private lateinit var tiredLockSwitchBtn: SwitchCompat
    private lateinit var tiredRemindFocusSwitchBtn: SwitchCompat

    // 悬浮窗权限结果无需处理，onResume 时刷新状态
    override fun permissionResult(granted: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so permission changes made in system settings show
        // up here.
        updateStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initSwitches comes last because it starts the load whose result lands in getTired, which
        // needs the switches assigned.
        initObserver()
        initClickListeners()
        initSwitches()
    }

    private fun initObserver() {
        observe(viewModel.tiredInfoLive) {
            getTired(it)
        }
        // The fatigue screen's save: the switches send the config it saved.
        receiveEvent<RefreshTiredEvent> { viewModel.getTired() }

        // Uses the same amount-plus-元 format as the initial value set in initSwitches.
        receiveEvent<UnlockPenaltyEvent> { event ->
            penaltyLayout.setDesc("${event.amount}元")
        }
    }

    // Loaded config replaces both the stored preferences and the switch states. It runs only after
    // initSwitches, which assigns the switches and then calls getTired.
    private fun getTired(request: TiredRequest) {
        // The loaded object replaces the seeded one, so later toggles change this config and keep
        // whatever else it carries.
        tiredConfig = request.config
        // 同步提醒设置
        preferences.superviseAppPopupRemind = tiredConfig.superviseAppPopupRemind
        preferences.tiredLockApp = tiredConfig.tiredLockApp
        preferences.tiredRemindFocus = tiredConfig.tiredRemindFocus
        // 更新开关 UI
        superviseRemindSwitchBtn.isChecked = tiredConfig.superviseAppPopupRemind
        tiredLockSwitchBtn.isChecked = tiredConfig.tiredLockApp
        tiredRemindFocusSwitchBtn.isChecked = tiredConfig.tiredRemindFocus
    }

    private fun initSwitches() {
        // 应用弹窗提醒开关
        superviseRemindSwitchBtn = superviseRemindLayout
            .findViewById<SwitchCompat>(R.id.switchBtn)

        // Setting isChecked in code, as getTired and updateStatus do, also fires this listener;
        // the isPressed check lets only real taps through, so syncing never triggers a save.
        superviseRemindSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener

            // The preference is written before saving, so updateStatus on the next resume shows
            // the new state even if the request has not completed.
            tiredConfig.superviseAppPopupRemind = isChecked
            preferences.superviseAppPopupRemind = isChecked
            saveConfig()
        }

        // 禁止应用使用开关
        tiredLockSwitchBtn = tiredLockLayout
            .findViewById<SwitchCompat>(R.id.switchBtn)

        tiredLockSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener

            tiredConfig.tiredLockApp = isChecked
            preferences.tiredLockApp = isChecked
            saveConfig()
        }

        // 专注中提醒开关
        tiredRemindFocusSwitchBtn = tiredRemindFocusLayout
            .findViewById<SwitchCompat>(R.id.switchBtn)

        tiredRemindFocusSwitchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener

            tiredConfig.tiredRemindFocus = isChecked
            preferences.tiredRemindFocus = isChecked
            saveConfig()
        }

        // 显示当前解禁金额
        val amount = preferences.unlockPenaltyAmount
        // Shows the stored amount straight away; UnlockPenaltyEvent replaces it when a new amount
        // is announced.
        penaltyLayout
            .setDesc("${amount}元")

        // 加载提醒设置
        viewModel.getTired()
    }

    private fun initClickListeners() {
        // 重要权限
        permissionLayout
            .setOnClickListener {
                ARouter.getInstance().build("/app/important_permission").navigation()
            }

        // 专注设置
        focusLayout
            .setOnClickListener {
                ARouter.getInstance().build("/app/focus_setting").navigation()
            }

        // 查看使用情况
        usageLayout
            .setOnClickListener {
                // No result is awaited; the usage row's status updates in onResume when the user
                // comes back.
                startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            }

        // 悬浮窗
        windowLayout
            .setOnClickListener {
                PermissionUtils.requestPermission(requireActivity(), this)
            }

        // 自启动
        selfStart
            .setOnClickListener {
                // Opens the /app/web route with the help page URL and the extra_go_setting flag as
                // extras.
                navigation(
                    "/app/web",
                    "url" to "https://help.example/self-start",
                    "extra_go_setting" to true
                )
            }

        // 白名单
        whiteAppLayout
            .setOnClickListener {
                ARouter.getInstance().build("/usage/white_list").navigation()
            }

        // 疲劳提醒设置
        reminderLayout
            .setOnClickListener {
                ARouter.getInstance().build("/app/tired_remind").navigation()
            }

        timingFocusLayout
            .setOnClickListener {
                ARouter.getInstance().build("/focus/timing").navigation()
            }

        // 解禁金额
        penaltyLayout
            .setOnClickListener {
                ARouter.getInstance().build("/app/amount").navigation()
            }
    }

    private fun updateStatus() {
        // Status 1 is used when access is granted and 2 when it is not; the overlay row below
        // follows the same mapping.
        if (hasUsageStatsAccess(requireContext())) {
            usageLayout
                .setStatus(1)
        } else {
            usageLayout
                .setStatus(2)
        }
        if (Settings.canDrawOverlays(requireContext())) {
            windowLayout
                .setStatus(1)
        } else {
            windowLayout
                .setStatus(2)
        }

        // 同步开关状态
        superviseRemindSwitchBtn.isChecked = preferences.superviseAppPopupRemind
        // These code-driven changes do not save, because the switch listeners skip changes that
        // were not pressed.
        tiredLockSwitchBtn.isChecked = preferences.tiredLockApp
        tiredRemindFocusSwitchBtn.isChecked = preferences.tiredRemindFocus
    }

    // The whole tiredConfig is sent, so one toggle sends all three flags with the thresholds that
    // getTired loaded.
    private fun saveConfig() {
        viewModel.setTired(TiredRequest(tiredConfig))
    }
}
