/*
 * Shows a dialog with an hour wheel (00–23) and a minute wheel (00–59), preset from a duration in
 * minutes, and reports the confirmed hour and minute to a callback. newInstance splits the
 * duration into arguments, onCreate reads them into hour and minute, and onViewCreated uses them
 * as the wheels' starting rows. Wheel callbacks overwrite the same fields, which confirm then
 * passes on. Callback setup, sizing, dismissal and show guarding work as in ChooseCountFragment.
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
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelnemex.mom.R
import kotlin.properties.Delegates
import top.leefeng.datepicker.SimplePickerView

class ChooseDurationFragment : DialogFragment() {
    companion object {
        /**
         * The duration is taken as minutes: 135 gives hour 2 and minute 15.
         */
        fun newInstance(duration: Int) = ChooseDurationFragment().apply {
            val bundle = Bundle()
            bundle.putInt("hour",duration / 60)
            bundle.putInt("minute",duration % 60)
            arguments = bundle
        }
    }

    private var listener: Listener? = null

    /**
     * The JvmName annotations keep these setters from clashing on the JVM with the setters
     * generated for the onSelected and onDismiss properties.
     */
    inner class Listener {
        var onSelected: ((hour: Int, minute: Int) -> Unit)? = null
        var onDismiss: (() -> Unit)? = null

        @JvmName("onSelectedAction")
        fun setOnSelected(action: (hour: Int, minute: Int) -> Unit) {
            onSelected = action
        }

        @JvmName("onDismissAction")
        fun setOnDismiss(action: () -> Unit) {
            onDismiss = action
        }
    }

    /**
     * Assigning a lambda stores it and also runs configListener(value), replacing any earlier
     * Listener with a new one.
     */
    var configListener: Listener.() -> Unit = {}
        set(value) { field = value; configListener(value) }

    fun configListener(listenerBuilder: Listener.() -> Unit) {
        listener = Listener().apply(listenerBuilder)
    }

    /**
     * Each row's label is its index written with two digits, so these serve both as starting row
     * indices and as the selected values.
     */
    private var hour by Delegates.notNull<Int>()
    private var minute by Delegates.notNull<Int>()

    private var mContext by Delegates.notNull<Context>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            hour = it.getInt("hour", 0)
            minute = it.getInt("minute", 0)
        }
    }

    fun showDialog(manager: FragmentManager) {
        this.show(manager, ChooseDurationFragment::class.simpleName)
    }

    /**
     * Dismissing with state loss allowed keeps a confirm after the host saved its state from
     * throwing.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_choose_duration, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // The width is 90% of the screen width, for example 972 px on a 1080 px screen.
            it.window?.setLayout((dm.widthPixels * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hourList = mutableListOf<String>()
        val minuteList = mutableListOf<String>()
        for (i in 0..23) {
            // Single digits are padded, so 7 shows as "07"; toInt() later turns "07" back into 7.
            if (i < 10) {
                hourList.add("0$i")
            } else {
                hourList.add("$i")
            }

        }
        for (i in 0..59) {
            if (i < 10) {
                minuteList.add("0$i")
            } else {
                minuteList.add("$i")
            }

        }
        requireView().findViewById<SimplePickerView>(R.id.hourPicker).setData(hourList, hour) {
            // Indices past the end of the hour list are ignored, leaving hour unchanged.
            if (it < hourList.size) hour = hourList[it].toInt()
        }
        requireView().findViewById<SimplePickerView>(R.id.minutePicker).setData(minuteList, minute) {
            minute = minuteList[it].toInt()
        }

        // If neither wheel moved, this sends the values read from the arguments.
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            listener?.onSelected?.invoke(hour, minute)
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The fragment is added only when it is not yet added, not visible and its state is not
        // saved.
        if (!isAdded && !isVisible && !isStateSaved) {
            manager.beginTransaction().apply {
                // Any fragment under the same tag is removed in this transaction before this one
                // is added.
                manager.findFragmentByTag(tag)?.also { remove(it) }
                add(this@ChooseDurationFragment, tag)
            }.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
