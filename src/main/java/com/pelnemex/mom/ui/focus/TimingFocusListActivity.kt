/*
 * Shows the list of timed focus tasks. onCreate wires the observer first, then the list, then the
 * add button, and finally asks MainViewModel to load. Each result replaces the adapter data.
 * Tapping a row opens the timing task page with that item, while the button opens it with no item.
 * A RefreshTimingFocusListEvent reloads the list.
 */
package com.pelnemex.mom.ui.focus

import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drake.channel.receiveEvent
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.event.RefreshTimingFocusListEvent
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ui.amount.MainViewModel
import kotlinx.android.synthetic.main.activity_timing_focus_list.*

@Route(path = "/focus/timing")
class TimingFocusListActivity : GeneratedTimingFocusListActivity() {

    // Scoped to this activity, so the list LiveData is kept across configuration changes.
    private val viewModel: MainViewModel by viewModels()
    private val adapter = FocusPermissionAdapter()

    private fun initData() {
        viewModel.timingListFocus()
    }

    private fun initView() {
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        // The clicked item is passed as a Parcelable under extra_timing_focus; position indexes
        // adapter.data directly.
        adapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/focus/timing_task")
                .withParcelable("extra_timing_focus", adapter.data[position])
                .navigation()
        }
    }

    private fun setupFab() {
        // Same route as a row click, but with no extra_timing_focus attached.
        fabAddFocus.setOnClickListener {
            ARouter.getInstance().build("/focus/timing_task").navigation()
        }
    }

    private fun initObserver() {
        observe(viewModel.focusListLive, ::listFocus)

        // Any RefreshTimingFocusListEvent reruns timingListFocus, and the result comes back
        // through focusListLive into listFocus.
        receiveEvent<RefreshTimingFocusListEvent> {
            initData()
        }
    }

    private fun listFocus(dataList: List<FocusItemBean>) {
        adapter.setList(dataList)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timing_focus_list)
        // Observers are registered before initData, so the first load result is not missed.
        initObserver()
        initView()
        setupFab()
        initData()
    }
}
