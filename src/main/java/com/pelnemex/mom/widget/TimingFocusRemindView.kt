/*
 * Countdown banner shown before a scheduled focus session starts. setFocus stores the session, and
 * each updateCountdown call then rewrites the countdown and the description from it. The Confirm
 * and Cancel buttons call the actions registered through setListener. setListener must run before
 * any button click, because the listener holder is lateinit.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.ext.formatMinutes

/**
 * 定时专注即将开始提示
 */
class TimingFocusRemindView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

  private var tvCountdown: TextView? = null
  private var tvDescription: TextView? = null
  private var tvConfirm: TextView? = null
  private var tvCancel: TextView? = null
  /**
   * A click before setListener throws UninitializedPropertyAccessException.
   */
  private lateinit var mListener: ActionListeners
  private var focusItem: FocusItemBean? = null

  init {
    inflate(context, R.layout.floating_countdown, this)
    initViews()
  }

  private fun initViews() {
    tvCountdown = findViewById(R.id.tv_countdown)
    tvDescription = findViewById(R.id.tv_description)
    tvConfirm = findViewById(R.id.tvConfirm)
    tvCancel = findViewById(R.id.tvCancel)

    tvConfirm?.setOnClickListener(this)
    tvCancel?.setOnClickListener(this)
  }

  /**
   * 更新倒计时
   */
  fun updateCountdown(millisUntilFinished: Long) {
    // This does nothing until setFocus is called, and the seconds are truncated, so 5999 ms shows
    // 5.
    focusItem?.let {
      val seconds = millisUntilFinished / 1000
      tvCountdown?.text = "专注即将开始 ($seconds)"
      // The length shown is timingFocusEndTime minus focusStart, so 540 and 570 give 30.
      tvDescription?.text =
        "专注任务将于${formatMinutes(it.focusStart)}开始，\n时长${it.timingFocusEndTime - it.focusStart}分钟"
    }

  }

  /**
   * Each call replaces all earlier actions, and an action not set in the block stays null, so its
   * click is ignored.
   */
  fun setListener(apply: ActionListeners.() -> Unit) {
    this.mListener = ActionListeners().apply {
      apply()
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tvConfirm -> {
        mListener.confirmAction?.invoke()
      }

      R.id.tvCancel -> { // 取消
        mListener.cancelAction?.invoke()
      }
    }
  }

  fun setFocus(data: FocusItemBean) {
    this.focusItem = data
  }

  inner class ActionListeners {
    var confirmAction: (() -> Unit)? = null
      private set
    var cancelAction: (() -> Unit)? = null
      private set

    fun onConfirm(action: () -> Unit) {
      confirmAction = action
    }

    fun onCancel(action: () -> Unit) {
      cancelAction = action
    }
  }
}
