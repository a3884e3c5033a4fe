/*
 * Centered popup that warns a timed focus is about to start. setFocus stores the item and starts a
 * 30-second countdown. Each tick rewrites the countdown and task text, and at the end the popup
 * dismisses itself. Confirm and cancel clicks go to the lambdas built by setListener.
 */
package com.pelnemex.mom.ui.focus

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.ext.formatMinutes

class TimingFocusRemindPopup(context: Context) : CenterPopupView(context),
    View.OnClickListener {

    /**
     * Holder for the two callbacks; both are lateinit and must be assigned inside the setListener
     * block before a button is pressed.
     */
    inner class RemindActionListener {
        lateinit var onCancel: () -> Unit
        lateinit var onConfirm: () -> Unit
    }

    private lateinit var mListener: RemindActionListener
    private var focusItem: FocusItemBean? = null

    private var countdownView: TextView? = null
    private var taskInfoView: TextView? = null
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null

    private var countDownTimer: CountDownTimer? = null
    /**
     * Last value reported by onTick, in milliseconds.
     */
    private var remainingMillis: Long = 0

    private fun startCountDown() {
        // Total 30 000 ms, ticking every 1000 ms.
        countDownTimer = object : CountDownTimer(30 * 1000L, 1000L) {
            override fun onTick(millis: Long) {
                remainingMillis = millis
                focusItem?.let {
                    // Integer division drops the fraction; for example, 12 500 ms shows as 12.
                    val remainingSeconds = remainingMillis / 1000
                    countdownView?.text = "专注即将开始 ($remainingSeconds)"
                    // Duration is end minus start. With focusStart 570 and timingFocusEndTime 600,
                    // it reads 30 minutes.
                    taskInfoView?.text = "专注任务将于${it.focusStart.formatMinutes()}开始，\n时长${it.timingFocusEndTime - it.focusStart}分钟"
                }
            }

            override fun onFinish() {
                dismiss()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Cancelling the timer here also covers dismissals by the user, so no further ticks touch the
     * views after closing.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
    }

    /**
     * Clicks are routed by view id; setListener must have run first, or the lateinit callback
     * access throws.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirm -> mListener.onConfirm()
            R.id.btnCancel -> mListener.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        countdownView = findViewById(R.id.countdownView)
        taskInfoView = findViewById(R.id.taskInfoView)
        confirmButton = findViewById(R.id.btnConfirm)
        cancelButton = findViewById(R.id.btnCancel)

        confirmButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

        super.applyLightTheme()
    }

    override fun getImplLayoutId(): Int = R.layout.layout_center_remind_popup

    /**
     * Builds a fresh listener and runs the caller's block on it, replacing any earlier one.
     */
    fun setListener(listener: RemindActionListener.() -> Unit) {
        mListener = RemindActionListener().apply(listener)
    }

    /**
     * The countdown starts here rather than in onCreate, so the popup shows no task text until an
     * item is set.
     */
    fun setFocus(data: FocusItemBean) {
        this.focusItem = data
        startCountDown()
    }
}
