/*
 * Shows a summary dialog for one focus item taken from a parcelable argument, with edit and
 * confirm actions. Type 1 shows one duration, and type 2 shows pomodoro cycles with breaks and a
 * computed end time. Edit opens EditFocusDurationFragment, whose delete and save callbacks reach
 * the caller through the listeners set by configureListeners. Create the dialog through
 * newInstance, because onCreate reads the bean from the arguments and the bean is needed from
 * onViewCreated onward.
 */
package com.pelnemex.mom.ui.focus

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.util.TimeUtil
import kotlin.properties.Delegates

class QuickFocusDialogFragment : DialogFragment() {

    /**
     * Reading this before onCreate has assigned it throws IllegalStateException. It is only set
     * from the "focus_item_bean" argument.
     */
    private var focusItemBean:FocusItemBean by Delegates.notNull()

    /**
     * 设置dialog内容
     */
    private fun updateDurationText(){
        // Any type other than 1 or 2 leaves both texts as the layout defines them.
        when(focusItemBean.type){
            1 ->{
                val minutes = focusItemBean.focusTime
                requireView().findViewById<TextView>(R.id.tvTitle).text = "${minutes}分钟"
                requireView().findViewById<TextView>(R.id.tvContent).text = "预计于${TimeUtil.formatTimeAfter(minutes)}结束"
            }
            2 -> {
                //番茄钟计算时长
                val preCountTime = focusItemBean.run {
                    // Breaks fall only between cycles. For example, 25 minutes × 4 cycles with a 5
                    // minute break gives 100 + 15 = 115 minutes.
                    focusTime * focusCycle + breakTime * (focusCycle - 1)
                }
                requireView().findViewById<TextView>(R.id.tvTitle).text = "${focusItemBean.focusTime}分钟 X  ${focusItemBean.focusCycle}个"
                requireView().findViewById<TextView>(R.id.tvContent).text = "单次休息${focusItemBean.breakTime}分钟\n预计于${TimeUtil.formatTimeAfter(preCountTime)}结束"
            }
        }
    }

    private lateinit var mContext: Context

    /**
     * Every callback is nullable, so a callback that was never set is skipped by the ?.invoke
     * calls.
     */
    inner class ListenerBuilder {
        /** 选中时间回调 */
        var onConfirm: ((Int, Int) -> Unit)? = null
        /** 编辑页面修改专注时长回调 */
        var onTimeChanged: ((Int) -> Unit)? = null
        /** 编辑页面删除项回调 */
        var onCancel: (() -> Unit)? = null

        fun setOnConfirmListener(action: (Int, Int) -> Unit) {
            onConfirm = action
        }

        fun setOnCancelListener(action: () -> Unit) {
            onCancel = action
        }

        fun setOnTimeChangedListener(action: (Int) -> Unit) {
            onTimeChanged = action
        }
    }

    /** 添加监听器 */
    fun configureListeners(listenerBuilder: ListenerBuilder.() -> Unit) {
        // Builds a fresh ListenerBuilder on each call, so calling this again drops every earlier
        // callback.
        this.listeners = ListenerBuilder().apply(listenerBuilder)
    }

    private var listeners: ListenerBuilder? = null

    val selectedHour = 0

    val selectedMinute = 0

    companion object {
        /** 创建 DialogFragment */
        fun newInstance(focusItemBean: FocusItemBean): QuickFocusDialogFragment {
            val fragment = QuickFocusDialogFragment()
            val args = Bundle().apply {
                putParcelable("focus_item_bean",focusItemBean)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /** 显示 DialogFragment */
    fun showFragment(manager: FragmentManager) {
        // The tag is the class's simple name, so show() removes an earlier fragment with that tag
        // before adding this one.
        show(manager, QuickFocusDialogFragment::class.simpleName)
    }

    override fun dismiss() {
        // Calls dismissAllowingStateLoss, so closing after the host's state is saved does not
        // throw.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)  // 点击外部取消
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if arguments exist but lack the bean. If arguments are null, the bean
            // stays unset and the first read of it throws.
            focusItemBean = it.getParcelable("focus_item_bean")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the inflated layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 去掉默认背景
        return inflater.inflate(R.layout.layout_quick_focus_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            // Width is 90% of the screen. For example, 1080 px gives 972 px.
            val screenWidth = (displayMetrics.widthPixels * 0.9).toInt() // 屏幕宽度的 90%
            it.window?.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT) // 宽度 90%，高度自适应
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateDurationText()
        requireView().findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // The editor starts from the current focusTime. On save, onTimeChanged fires first,
            // then the bean is updated and the texts are redrawn, so the end-time preview uses the
            // new value.
            val fragment = EditFocusDurationFragment.newInstance(focusItemBean.focusTime)
            fragment.configureListeners {
                //点击删除就回调并关闭
                setOnDelete {
                    // Delete tells the caller through onCancel, then closes this dialog as well.
                    listeners?.onCancel?.invoke()
                    this@QuickFocusDialogFragment.dismiss()
                }
                //保存就设置事件
                setOnSave {
                    listeners?.onTimeChanged?.invoke(it)
                    focusItemBean.focusTime = it
                    updateDurationText()
                }
            }
            // The cast throws if the top activity is not a FragmentActivity.
            fragment.showDialog((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)
        }


        // Builds zero-padded strings: hours "00" to "23" and minutes "00" to "59".
        val hourList = ArrayList<String>()
        for (i in 0..23) {
            if (i < 10) {
                hourList.add("0$i")
            } else {
                hourList.add(i.toString())
            }
        }
        val minuteList = ArrayList<String>()
        for (i in 0..59) {
            if (i < 10) {
                minuteList.add("0$i")
            } else {
                minuteList.add(i.toString())
            }
        }
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Passes selectedHour and selectedMinute to onConfirm, then closes the dialog.
            listeners?.onConfirm?.invoke(selectedHour, selectedMinute)
            this@QuickFocusDialogFragment.dismiss()
        }


    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This guard stops the fragment from being added twice. It also stops a commit after state
        // is saved, which would throw.
        if (!isAdded && !isVisible && !isStateSaved) {
            val transaction = manager.beginTransaction()
            val prev = manager.findFragmentByTag(tag)
            if (prev != null) {
                // The old fragment is removed in the same transaction that adds this one, so two
                // dialogs with the same tag never coexist.
                transaction.remove(prev)
            }
            transaction.add(this, tag)
            transaction.commit()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
