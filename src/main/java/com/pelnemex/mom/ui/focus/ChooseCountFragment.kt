/*
 * Shows a dialog with a wheel of numbers step * i for each i from start to end, and hands the
 * confirmed number to a callback. newInstance packs the bounds into arguments, onCreate reads them
 * back, and onViewCreated builds the list and wires the wheel and the confirm button, which share
 * selectedValue. Callbacks come from configListener, called as a function or assigned as a
 * property. The dialog is 90% of the screen width wide and is added only when not already added,
 * visible or state-saved.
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

class ChooseCountFragment : DialogFragment() {
    companion object {
        /**
         * position is a row index, not a value: start 2, end 10, step 5 gives rows 10, 15, …, 50,
         * and position 1 starts on 15.
         */
        fun newInstance(start: Int = 2, end: Int = 10, step: Int = 1, position: Int = 0) =
            ChooseCountFragment().apply {
                val bundle = Bundle()
                bundle.putInt("start", start)
                bundle.putInt("end", end)
                bundle.putInt("step", step)
                bundle.putInt("position", position)
                arguments = bundle
            }
    }

    private var listener: Listener? = null

    /**
     * The JvmName annotations keep these setters from clashing on the JVM with the generated
     * setters of the onSelected and onDismiss properties.
     */
    inner class Listener {
        var onSelected: ((selectedValue: Int) -> Unit)? = null
        var onDismiss: (() -> Unit)? = null

        @JvmName("onSelectedAction")
        fun setOnSelected(action: (selectedValue: Int) -> Unit) {
            onSelected = action
        }

        @JvmName("onDismissAction")
        fun setOnDismiss(action: () -> Unit) {
            onDismiss = action
        }
    }

    /**
     * Assigning a lambda here stores it and also calls configListener(value), so both forms build
     * a fresh Listener and replace any earlier one.
     */
    var configListener: Listener.() -> Unit = {}
        set(value) { field = value; configListener(value) }

    fun configListener(listenerBuilder: Listener.() -> Unit) {
        listener = Listener().apply(listenerBuilder)
    }

    /**
     * These throw if read before being set, so the fragment needs arguments from newInstance by
     * the time onViewCreated reads them.
     */
    private var start by Delegates.notNull<Int>()
    private var end by Delegates.notNull<Int>()
    private var step by Delegates.notNull<Int>()
    private var position by Delegates.notNull<Int>()

    private var mContext by Delegates.notNull<Context>()
    /**
     * Holds the number on the selected row; confirm sends whatever it holds at the time of the
     * click.
     */
    var selectedValue = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            start = it.getInt("start", 0)
            end = it.getInt("end", 0)
            step = it.getInt("step", 0)
            position = it.getInt("position", 0)
        }
    }

    fun showDialog(manager: FragmentManager) {
        this.show(manager, ChooseCountFragment::class.simpleName)
    }

    /**
     * Dismissing with state loss allowed means closing after the host has saved its state doesn't
     * throw.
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
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.simple_picker_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // For a 1080 px wide screen the dialog is 972 px wide, with height following its
            // content.
            it.window?.setLayout((dm.widthPixels * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dataList = mutableListOf<String>()
        // The range is inclusive at both ends. If end < start, the list is empty and selectedValue
        // stays 0.
        for (i in start..end) {
            dataList.add((step * i).toString())

        }
        // Until the wheel reports a row, confirm gives the number at the starting position.
        dataList.getOrNull(position)?.let { selectedValue = it.toInt() }
        requireView().findViewById<SimplePickerView>(R.id.timePicker).setData(dataList, position) {
            // The wheel reports a row index, which is mapped back to its number.
            selectedValue = dataList[it].toInt()
        }

        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            listener?.onSelected?.invoke(selectedValue)
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This guard keeps a second call from adding the same fragment twice.
        if (!isAdded && !isVisible && !isStateSaved) {
            manager.beginTransaction().apply {
                // Any fragment already under this tag is removed in the same transaction that adds
                // this one.
                manager.findFragmentByTag(tag)?.also { remove(it) }
                add(this@ChooseCountFragment, tag)
            }.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
