/*
 * Runs the focus settings screen, where each row is a CustomPermissionView that shows a value from
 * preferences. Tapping a row either routes to another screen or opens a ring picker. onCreate sets
 * up the event receiver and the click listeners once, and asks the view model to load the ring
 * list. onResume re-reads preferences, so values changed on routed screens appear when the user
 * comes back. The ring picker and UnlockPenaltyEvent update their rows right away instead of
 * waiting for the next resume.
 */
package com.pelnemex.mom.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.navigation
import com.drake.channel.receiveEvent
import com.lxj.xpopup.XPopup
import com.pelnemex.mom.R
import com.pelnemex.mom.event.UnlockPenaltyEvent
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.music.RingListPopup
import com.pelnemex.mom.widget.CustomPermissionView

@Route(path = "/app/focus_setting")
class FocusSettingActivity : FocusSettingActivityBase() {

    val viewModel by viewModels<MainViewModel>()

    //region UI & 事件处理
    private fun initData() {
        // A null preference leaves the row showing whatever it already had; it is not cleared.
        preferences.lockBackground?.let {
            findViewById<CustomPermissionView>(R.id.focusBackgroundLayout).setRightImageUrl(it)
        }
        preferences.backgroundMusicName?.let {
            findViewById<CustomPermissionView>(R.id.bgmLayout).setDesc(it)
        }
        preferences.startRingName?.let {
            findViewById<CustomPermissionView>(R.id.startRingLayout).setDesc(it)
        }
        preferences.endRingName?.let {
            findViewById<CustomPermissionView>(R.id.endRingLayout).setDesc(it)
        }
        // The penalty row is always written, with the yuan suffix appended, so an amount of 5
        // shows as "5元".
        val penaltyAmount = preferences.unlockPenaltyAmount
        findViewById<CustomPermissionView>(R.id.penaltyLayout).setDesc("${penaltyAmount}元")

    }

    private fun setupClickListeners() {
        findViewById<CustomPermissionView>(R.id.whiteAppLayout).setOnClickListener(WhiteAppClickListener)
        findViewById<CustomPermissionView>(R.id.penaltyLayout).setOnClickListener(AmountClickListener)
        findViewById<CustomPermissionView>(R.id.timingFocusLayout).setOnClickListener(TimingFocusClickListener)
        findViewById<CustomPermissionView>(R.id.bgmLayout).setOnClickListener {
            navigation(this, "/focus/music")
        }
        findViewById<CustomPermissionView>(R.id.focusBackgroundLayout).setOnClickListener {
            navigation(this,"/focus/lock_background")
        }
        findViewById<CustomPermissionView>(R.id.startRingLayout).setOnClickListener {
            showRingDialog(true)
        }
        findViewById<CustomPermissionView>(R.id.endRingLayout).setOnClickListener{
            showRingDialog(false)
        }
        // The switch is set from preferences before its listener is attached, so this assignment
        // does not write the same value back.
        val shieldNotifyLayout = findViewById<CustomPermissionView>(R.id.shieldNotifyLayout)
        val shieldNotify = shieldNotifyLayout.findViewById<SwitchCompat>(R.id.shieldNotifyBtn)
        shieldNotify.isChecked = preferences.shieldNotify
        shieldNotify.setOnCheckedChangeListener(ShieldNotifyCheckListener)
    }

    private fun initObserver(){
        // Updates the penalty row as soon as an UnlockPenaltyEvent arrives, using the amount
        // carried by the event.
        receiveEvent<UnlockPenaltyEvent>{
            findViewById<CustomPermissionView>(R.id.penaltyLayout).setDesc("${it.amount}元")
        }
    }
    //endregion

    //region 铃声设置
    private fun showRingDialog(start: Boolean) {
        val popup = RingListPopup(this)
        // Marks only the items whose playUrl equals the saved URL for the chosen slot as playing.
        // If the ring list has not loaded yet, this step is skipped and the popup receives null.
        viewModel.ringListLive.value?.let {
            if (start) {
                it.forEach { item ->
                    item.playing = item.playUrl == preferences.startRingUrl
                }
            } else {
                it.forEach { item ->
                    item.playing = item.playUrl == preferences.endRingUrl
                }
            }
        }
        popup.setList(viewModel.ringListLive.value)
        // A pick saves both the URL and the name, then updates the matching row at once. The name
        // is what initData later shows for that row.
        popup.setSelectionListener {
            onSelected {
                if (start) {
                    preferences.startRingUrl = it.playUrl
                    preferences.startRingName = it.name
                    findViewById<CustomPermissionView>(R.id.startRingLayout).setDesc(it.name)
                } else {
                    preferences.endRingUrl = it.playUrl
                    preferences.endRingName = it.name
                    findViewById<CustomPermissionView>(R.id.endRingLayout).setDesc(it.name)
                }
            }
        }
        // The popup is shown without a shadow behind it.
        XPopup.Builder(this).apply {
            hasShadowBg(false)
        }.asCustom(popup).show()
    }
    //endregion

    //region 生命周期方法
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_focus_setting_hub)
        initObserver()
        setupClickListeners()
        // Starts loading the ring list that showRingDialog reads.
        viewModel.ring()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the rows reflect values saved by the routed
        // screens.
        initData()
    }
    //endregion
}
