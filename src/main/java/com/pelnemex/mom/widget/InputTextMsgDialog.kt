/*
 * Bottom-anchored dialog that collects a short text message plus an optional reminder date and
 * time, and hands them to a SubmitListener. The constructor builds the views and their callbacks,
 * then takes a Calendar snapshot and configures the window so the keyboard opens with it. Radio
 * options write selectedDate and selectedTime through the shared year, month, day, hour and minute
 * fields. The send button passes the trimmed text with those strings to onSubmit. Every close goes
 * through the overridden dismiss, which resets keyboard tracking and notifies the listener.
 */
package com.pelnemex.mom.widget

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.garvefen.base.ext.toast
import com.pelnemex.mom.R
import java.util.Calendar

class InputTextMsgDialog(private val context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {

    private lateinit var editText: EditText
    private lateinit var countView: TextView
    private lateinit var outsideLayout: RelativeLayout
    private lateinit var inputMethodManager: InputMethodManager

    /**
     * Last measured gap between the screen bottom and the visible frame. A positive value means
     * the keyboard was open, which is how a later close is detected.
     */
    private var keyboardHeight = 0

    /**
     * Working fields shared by the date and time helpers. Hour and minute also seed the time
     * picker, so it opens at the last computed or picked time.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0

    private var listener: SubmitListener? = null
    private var maxLength = 60

    /**
     * Stays empty until a radio option sets it and is passed to onSubmit as is, so no chosen
     * reminder arrives as empty strings. Dates are year-month-day without zero padding; times pad
     * only the minutes.
     */
    private var selectedDate = ""
    private var selectedTime = ""

    private var calendar: Calendar? = null

    /**
     * Properties declared below this block, such as timeSetListener, are not yet initialized while
     * it runs. This works because initViews only registers callbacks that use them later, and
     * calendar is set before any radio option can fire.
     */
    init {
        initViews()

        // 获取系统时间
        calendar = Calendar.getInstance()
        configureWindow()
    }

    private fun configureWindow() {
        val window = window
        // Anchors the dialog to the bottom edge at full width. SOFT_INPUT_STATE_VISIBLE asks for
        // the keyboard when the window gains focus.
        window!!.setGravity(Gravity.BOTTOM)

        val display = window.windowManager.defaultDisplay
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        window.attributes = params
        //设置可以取消
        setCancelable(true)
        //设置软键盘弹出模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun showTimePicker() {
        // Opens in 24-hour mode at the current hour and minute fields; the chosen time arrives in
        // timeSetListener.
        val timePickerDialog = TimePickerDialog(
            context,
            timeSetListener, hour, minute, true
        )
        timePickerDialog.setCancelable(true)
        timePickerDialog.setCanceledOnTouchOutside(true)
        timePickerDialog.show()
    }

    /**
     * Adds 30 minutes to the current clock and stores the result in hour and minute. For example,
     * 9:40 gives 10:10 and 14:32 gives 15:02. Minutes under 10 get a leading zero; hours do not.
     */
    private fun computeDefaultTime(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, 30)
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)

        return if (minute < 10) {
            "$hour:0$minute"
        } else {
            "$hour:$minute"
        }
    }

    private fun resetDateToToday() {
        // Reads the snapshot taken at construction, so "today" is the day the dialog was built.
        // The other helpers use a fresh Calendar instead.
        val calendar = this.calendar!!
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, hence the +1.
        selectedDate = "$year-${month+1}-$day"
    }

    /**
     * A fresh Calendar plus one day rolls over month and year ends. The method overwrites the
     * shared date fields as well as returning selectedDate.
     */
    private fun computeTomorrowDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
        selectedDate = "$year-${month+1}-$day"
        return selectedDate
    }

    /**
     * Stores the picked time, formats it like computeDefaultTime (7 and 5 give 7:05) and shows it
     * as the custom option's label. If the picker is cancelled, this never runs and selectedTime
     * keeps its earlier value.
     */
    private var timeSetListener: TimePickerDialog.OnTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minuteOfHour ->
        hour = hourOfDay
        minute = minuteOfHour
        if (minuteOfHour < 10) {
            selectedTime = "$hourOfDay:0$minuteOfHour"
        } else {
            selectedTime = "$hourOfDay:$minuteOfHour"
        }
        val customButton = findViewById<ToggleRadioButton>(R.id.rbCustom)!!
        customButton.text = selectedTime
    }

    private fun initViews() {
        // The content view must be set before the lookups below; each !! throws if the layout
        // lacks that id.
        setContentView(R.layout.dialog_input_message)

        editText = findViewById(R.id.edit_text)!!
        countView = findViewById(R.id.input_count)!!
        val inputDialog = findViewById<LinearLayout>(R.id.input_dialog)!!

        editText.requestFocus()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Shows the current length against the limit, such as 12/60. It does not stop
                // typing past the limit; only the send paths check it.
                countView.text = editable.length.toString() + "/" + maxLength
            }
        })

        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val btnSend = findViewById<ImageView>(R.id.btn_send)!!
        btnSend.setOnClickListener {
            // Trims whitespace and control characters first, so the limit and empty checks and the
            // sent text all use the trimmed form.
            val content = editText.text.toString().trim { it <= ' ' }
            if (content.length > maxLength) {
                Toast.makeText(context, "超过最大字数限制$maxLength", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(content)) {
                // A listener is required here; sending before setListener throws.
                listener!!.onSubmit(content, selectedDate, selectedTime)
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                //隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                editText.setText("")
                dismiss()
                editText.setText(null)
            } else {
                toast("请输入内容")
            }
        }
        // SEND only closes the dialog. DONE or Enter checks the untrimmed length and closes only
        // when the text is non-empty and within the limit, returning true to consume the event.
        // Only the send button calls onSubmit.
        editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                dismiss()
                false
            } else if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if(editText.text.length> maxLength){
                    Toast.makeText(context, "超过最大字数限制", Toast.LENGTH_LONG).show()
                }else{
                    if (editText.text.isNotEmpty()) {
                        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0) //隐藏软键盘
                        dismiss()
                    } else {
                        Toast.makeText(context, "请输入文字", Toast.LENGTH_LONG).show()
                    }
                }
                true
            } else {
                false
            }
        }
        // One shared instance logs each key event and returns false, so keys still reach the
        // EditText.
        editText.setOnKeyListener(KeyLogListener.instance)

        // Taps on the surrounding layout close the dialog.
        outsideLayout = findViewById(R.id.touch_outside)!!
        //点击外部取消
        outsideLayout.setOnClickListener { v ->
            if (v.id != R.id.input_dialog) {
                this@InputTextMsgDialog.dismiss()
            }
        }
        // 软键盘收起时关闭对话框
        inputDialog.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val visibleFrame = Rect()
            window!!.decorView.getWindowVisibleDisplayFrame(visibleFrame)
            val screenHeight = window!!.decorView.rootView.height
            // The gap drops to zero or below when the keyboard hides. keyboardHeight holds the
            // previous gap, so the dialog closes on the open-to-closed transition rather than on
            // every layout pass.
            val heightDifference = screenHeight - visibleFrame.bottom
            if (heightDifference <= 0 && keyboardHeight > 0) {
                this@InputTextMsgDialog.dismiss()
            }
            keyboardHeight = heightDifference

        }
        inputDialog.setOnClickListener {
            inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0) //隐藏软键盘
            dismiss()
        }
        // Back closes on its first press (repeatCount 0). Returning false still lets the default
        // back handling run.
        setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.repeatCount == 0) {
                this@InputTextMsgDialog.dismiss()
            }
            false
        }

        val rbFirstTime = findViewById<ToggleRadioButton>(R.id.rbFirstTime)!!
        // Labels the first option with now plus 30 minutes; this also sets hour and minute, which
        // the picker starts from.
        rbFirstTime.text = computeDefaultTime()

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)!!
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                -1 -> {
                    // -1 means no option is checked, so the reminder is cleared.
                    selectedDate = ""
                    selectedTime = ""
                }
                // Tomorrow at 9:00; computeTomorrowDate overwrites the date that resetDateToToday
                // just set.
                R.id.rbTomorrow -> {
                    resetDateToToday()
                    selectedDate = computeTomorrowDate()
                    selectedTime = "9:00"
                }
                R.id.rbCustom -> {
                    // The date is the dialog's day; the time changes only when the picker reports
                    // a choice.
                    resetDateToToday()
                    showTimePicker()
                }
                R.id.rbFirstTime -> {
                    // At 23:45, computeDefaultTime yields 0:15. Since 0 * 60 + 15 is under 30, the
                    // date moves to tomorrow.
                    resetDateToToday()
                    selectedTime = computeDefaultTime()
                    // From 23:30 on, half an hour later falls on the next day.
                    if (hour * 60 + minute < 30) selectedDate = computeTomorrowDate()
                }
                R.id.rbAMEvening -> {
                    resetDateToToday()
                    // Today at 18:00, whatever the current time is.
                    selectedTime = "18:00"
                }
            }
        }
    }
    
    fun setListener(listener: SubmitListener) {
        this.listener = listener
    }

    /**
     * Every close path ends here. keyboardHeight returns to 0 so the next opening starts without a
     * stale gap, and the listener is told if one is set.
     */
    override fun dismiss() {
        super.dismiss()
        keyboardHeight = 0
        listener?.dismiss()
    }

    override fun show() {
        super.show()
    }

    /**
     * Receives the trimmed text with the date and time strings, which are empty when no option is
     * chosen.
     */
    interface SubmitListener {
        /**
         * 提交内容
         * @param content 文本内容
         */
        fun onSubmit(content: String, date: String, time: String)

        /**
         * dialog 关闭
         */
        fun dismiss()
    }

    private class KeyLogListener : View.OnKeyListener {
        override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
            Log.d("My test", "onKey " + keyEvent.characters)
            return false
        }

        companion object {
            val instance = KeyLogListener()
        }
    }
}
