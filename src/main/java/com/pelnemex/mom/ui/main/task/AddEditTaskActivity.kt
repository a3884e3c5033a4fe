/*
 * Edits one plan passed in the intent: its title, day, time and done state, with date and time
 * pickers seeded from the plan's own day and time. The pickers update both the numeric fields,
 * which seed the next picker, and the strings sent when Back is pressed. Back sends an edit
 * request and the confirm popup sends a delete request, both through MainViewModel. When either
 * result LiveData emits, the activity broadcasts a refresh event and finishes.
 */
package com.pelnemex.mom.ui.main.task

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.RefreshBus
import com.pelnemex.mom.data.request.EditPlanRequest
import com.pelnemex.mom.data.response.PlanResponse
import com.pelnemex.mom.event.RefreshEvent
import com.pelnemex.mom.ext.hide
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.setVisible
import com.pelnemex.mom.ui.amount.MainViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

@Route(path = "/task/add_edit_task")
class AddEditTaskActivity : BaseAddEditTaskActivity() {
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0
    private var calendar: java.util.Calendar? = null
    private val mainViewModel by viewModels<MainViewModel>()
    /**
     * Read from the intent once, on first use in onCreate. The done toggle mutates this same
     * instance, so the isDone sent on Back reflects every tap.
     */
    private val plan by lazy { intent.getParcelableExtra("extra_plan") as PlanResponse }
    private var selectedDate = ""
    private var selectedTime = ""

    private val dateSetListener =
        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            this.year = year
            this.month = monthOfYear
            this.day = dayOfMonth
            // monthOfYear is zero-based, so picking the 5th of the third month gives monthOfYear 2
            // and text like "YYYY-3-5", with no zero padding.
            selectedDate = "$year-${monthOfYear + 1}-$dayOfMonth"
            findViewById<TextView>(R.id.tvDay).text = selectedDate
        }
    private val timeSetListener =
        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minuteOf ->
            this.hour = hourOfDay
            this.minute = minuteOf
            // Only the minute is padded: 9:05 becomes "9:05" and 14:30 stays "14:30".
            if (minuteOf < 10) {
                selectedTime = "$hourOfDay:0$minuteOf"
            } else {
                selectedTime = "$hourOfDay:$minuteOf"
            }
            findViewById<TextView>(R.id.tvTime).text = selectedTime
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_task)
        // The pattern needs both parts, for example "2024-03-05 14:30". If parsing throws,
        // calendar stays null and initDate/initTime are skipped, so the pickers open at year,
        // month, day, hour and minute 0.
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var date = simpleDateFormat.parse(plan.day + " " + plan.time)
            calendar = Calendar.getInstance()
            calendar?.time = date
            initDate()
            initTime()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        observeViewModel()
        initView()
        initData()
        initFields()
    }

    /**
     * Other screens are told to reload, then this screen closes: the edit is sent on Back and the
     * screen waits for it, so leaving cannot cancel the request.
     */
    private fun onPlanEdited(success: Boolean) {
        RefreshBus.instance.send(RefreshEvent())
        finish()
    }

    private fun onPlanDeleted(success: Boolean) {
        RefreshBus.instance.send(RefreshEvent())
        finish()
    }

    private fun initDate() {
        // calendar was assigned just before this is called in onCreate, so the !! does not throw
        // here.
        year = calendar?.get(Calendar.YEAR)!!
        month = calendar?.get(Calendar.MONTH)!!
        day = calendar?.get(Calendar.DAY_OF_MONTH)!!
    }

    private fun initTime() {
        hour = calendar?.get(Calendar.HOUR_OF_DAY)!!
        minute = calendar?.get(Calendar.MINUTE)!!
    }

    private fun observeViewModel() {
        observe(mainViewModel.planAddedLive, ::onPlanEdited)
        observe(mainViewModel.planDeletedLive, ::onPlanDeleted)
    }

    private fun initData() {
        // Only 1 counts as done and dims the plan to 30% opacity; any other value shows the plan
        // as active at full opacity.
        if (plan.isDone == 1) {
            findViewById<ImageView>(R.id.ivCheck).setImageResource(R.drawable.amount_ic_checkbox_unable)
            findViewById<LinearLayout>(R.id.planLayout).apply {
                alpha = 0.3f
            }
        } else {
            findViewById<ImageView>(R.id.ivCheck).setImageResource(R.drawable.amount_ic_checkbox_check)
            findViewById<LinearLayout>(R.id.planLayout).apply {
                alpha = 1f
            }
        }
    }

    /** Title, day and time are filled once: toggling done must keep what was typed or picked. */
    private fun initFields() {
        findViewById<EditText>(R.id.etTitle).setText(plan.title)
        // A null or empty time hides the whole date row, including the day, even when a day is
        // set.
        if (plan.time.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.dateLayout).hide()
        } else {
            findViewById<LinearLayout>(R.id.dateLayout).setVisible()
            findViewById<TextView>(R.id.tvDay).text = plan.day
            findViewById<TextView>(R.id.tvTime).text = plan.time
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvRight).apply {
            text = "删除"
            setOnClickListener {
                showDeleteConfirm()
            }
        }
        findViewById<TextView>(R.id.tvDay).apply {
            setOnClickListener {
                // Opens at the last picked or parsed date, with month zero-based as Calendar uses
                // it.
                DatePickerDialog(this@AddEditTaskActivity, dateSetListener, year, month, day).apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    show()
                }
            }
        }
        findViewById<TextView>(R.id.tvTime).apply {
            setOnClickListener {
                // The final true selects the 24-hour clock.
                TimePickerDialog(this@AddEditTaskActivity, timeSetListener, hour, minute, true).apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    show()
                }
            }
        }
        findViewById<ImageView>(R.id.ivCheck).apply {
            setOnClickListener {
                // Flips 0 to 1; any value other than 0 becomes 0. Only the checkbox and opacity
                // are redrawn afterwards.
                if (plan.isDone == 0) {
                    plan.isDone = 1
                } else {
                    plan.isDone = 0
                }
                initData()
            }
        }
    }

    private fun showDeleteConfirm() {
        XPopup.Builder(this@AddEditTaskActivity)
            .asConfirm("提示", "确定删除吗?", "取消", "确定", {
                // Only the id is sent. The screen closes through onPlanDeleted once
                // planDeletedLive emits.
                mainViewModel.deletePlan(EditPlanRequest(id = plan.id))
            }, null, false)
            .show()
    }

    /**
     * selectedDate and selectedTime remain "" unless a picker was used on this screen; then the
     * plan's own day and time are sent.
     */
    override fun onBackPressed() {
        mainViewModel.editPlan(
            EditPlanRequest(
                id = plan.id,
                title = findViewById<EditText>(R.id.etTitle).text.toString(),
                time = selectedTime.ifEmpty { plan.time },
                isDone = plan.isDone,
                day = selectedDate.ifEmpty { plan.day }
            )
        )
    }
}
