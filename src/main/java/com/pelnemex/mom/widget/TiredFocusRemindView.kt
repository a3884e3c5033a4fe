/*
 * Prompt view telling the user that an app has passed a fatigue limit task, and offering to start
 * focus. The message is built once at construction from the shared applicationData and
 * durationLimitRequest, so later changes to them are not shown. Confirm and Cancel run the actions
 * given to setListener, which must be called before any click.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.applicationData
import com.pelnemex.mom.ext.durationLimitRequest

/**
 * 是否开始专注提示
 */
class TiredFocusRemindView(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

  private var tvMessage: TextView? = null
  private var tvConfirm: TextView? = null
  private var tvCancel: TextView? = null
  private lateinit var mListener: ActionListeners

  init {
    inflate(context, R.layout.view_focus_reminder, this)
    initViews()
  }

  private fun initViews() {
    tvMessage = findViewById(R.id.tv_description)
    tvConfirm = findViewById(R.id.tvConfirm)
    tvCancel = findViewById(R.id.tvCancel)

    tvConfirm?.setOnClickListener(this)
    tvCancel?.setOnClickListener(this)

    // With no applicationData, the layout's default text is kept.
    applicationData?.let {
      // The launch count is mentioned only when usedCount is above zero, and timeInForeground is
      // divided into whole minutes, so 150000 gives 2.
      if ((applicationData?.usedCount ?: 0) > 0) {
        tvMessage?.text = "${it.appName} 已经使用 ${it.timeInForeground / 1000 / 60}分钟，" +
            "启动${applicationData?.usedCount}次，超过任务" +
            " [${durationLimitRequest?.name}](疲劳限制任务)的限制，开启专注休息一下吧"
      }else{
        tvMessage?.text = "${it.appName} 已经使用 ${it.timeInForeground / 1000 / 60}分钟，" +
            "超过任务 [${durationLimitRequest?.name}](疲劳限制任务)的限制，开启专注休息一下吧"
      }
    }
  }


  /**
   * Each call replaces all earlier actions, and an unset action leaves its button doing nothing.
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
