/*
 * Shows a dialog with hour and minute pickers seeded from a duration in minutes, and reports the
 * user's choice through callbacks set in configureListeners. newInstance stores the duration in
 * the arguments, onCreate reads it back, and onViewCreated splits it into picker positions. The
 * picker callbacks write hour and minute, which the confirm and save buttons then read. Delete
 * goes through a second confirmation first, and each button action ends with a dismiss that
 * tolerates state loss.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelnemex.mom.R
import kotlinx.android.synthetic.main.dialog_edit_focus_duration.*
import kotlin.properties.Delegates

class EditFocusDurationFragment : DialogFragment() {

    /**
     * Delegates.notNull throws if this is read before onCreate sets it, so the fragment must be
     * built with newInstance so that the arguments carry a duration.
     */
    private var duration: Int by Delegates.notNull()
    private var mContext: Context by Delegates.notNull()

    /**
     * Both start at 0 and change only when a picker callback fires; the buttons read these fields,
     * not the pickers.
     */
    private var hour: Int = 0
    private var minute: Int = 0

    private var listeners: EditFocusDurationListeners? = null

    companion object {
        fun newInstance(duration: Int) = EditFocusDurationFragment().apply {
            arguments = Bundle().apply {
                putInt("duration", duration)
            }
        }
    }

    fun setHour(value: Int) {
        hour = value
    }

    fun setMinute(value: Int) {
        minute = value
    }

    fun getHour(): Int {
        return hour
    }

    fun getMinute(): Int {
        return minute
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, EditFocusDurationFragment::class.simpleName)
    }

    /**
     * Each call builds a new listener set and replaces the previous one; callbacks that are never
     * set stay null and the ?.invoke calls skip them.
     */
    fun configureListeners(listenerBuilder: EditFocusDurationListeners.() -> Unit) {
        listeners = EditFocusDurationListeners().apply(listenerBuilder)
    }

    private fun showDeleteConfirm() {
        com.lxj.xpopup.XPopup.Builder(context).asConfirm(
            "",
            "确定删除吗?",
            "取消",
            "确定",
            com.lxj.xpopup.interfaces.OnConfirmListener {
                // The listener runs before dismiss() is called.
                listeners?.onDelete?.invoke()
                dismiss()
            },
            null, false
        ).show()
    }

    /**
     * Routed to dismissAllowingStateLoss so that closing from a callback after the host has saved
     * its state does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            duration = it.getInt("duration")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clearing the window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_edit_focus_duration, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dm = DisplayMetrics()
            activity?.let { activity ->
                activity.windowManager?.defaultDisplay?.getMetrics(dm)
            }
            // The width is 90% of the activity display's width (for example, 1080 px gives 972)
            // and the height follows the content.
            it.window?.setLayout((dm.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hourData = arrayListOf<String>()
        for (i in 0 until 24) {
            // Zero-pads to two digits, so list position equals the value and toInt turns the
            // string back into it.
            hourData.add(if (i < 10) "0$i" else i.toString())
        }
        // The initial position is the whole hours of duration: for example, 90 minutes selects
        // index 1 here and index 30 in the minute picker below.
        hourPicker.setData(hourData, duration / 60) {
            setHour(hourData[it].toInt())
        }
        val minData = arrayListOf<String>()
        for (i in 0 until 60) {
            minData.add(if (i < 10) "0$i" else i.toString())
        }
        minutePicker.setData(minData, duration % 60) {
            setMinute(minData[it].toInt())
        }
        tvConfirm.setOnClickListener {
            listeners?.onConfirm?.invoke(getHour(), getMinute())
            dismiss()
        }

        tvDelete.setOnClickListener {
            showDeleteConfirm()
        }
        tvSave.setOnClickListener {
            // Converts back to minutes: for example, 1 hour and 30 minutes gives 90.
            val time = (getHour()) * 60 + getMinute()
            listeners?.onSave?.invoke(time)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Does nothing when this instance is already added, visible or has saved state, so
        // repeated calls on one instance add it only once.
        if (!isAdded && !isVisible && !isStateSaved) {
            val ft = manager.beginTransaction()
            // The tag is the class simple name passed by showDialog, so an earlier instance under that
            // tag is removed in the same transaction.
            manager.findFragmentByTag(tag)?.let {
                ft.remove(it)
            }
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    inner class EditFocusDurationListeners {
        private var confirmListener: ((Int, Int) -> Unit)? = null
        private var saveListener: ((Int) -> Unit)? = null
        private var deleteListener: (() -> Unit)? = null

        fun setOnConfirm(action: (Int, Int) -> Unit) {
            confirmListener = action
        }

        fun setOnDelete(action: () -> Unit) {
            deleteListener = action
        }

        fun setOnSave(action: (Int) -> Unit) {
            saveListener = action
        }

        val onConfirm get() = confirmListener
        val onSave get() = saveListener
        val onDelete get() = deleteListener
    }
}
