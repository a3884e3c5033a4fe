/*
 * Shows the user's plans in a RecyclerView backed by the activity-scoped MainViewModel. The user
 * can add a plan through an input dialog, open a plan for editing, or tick it done. Loading goes
 * through viewModel.userPlan, and results arrive on planListLive, where plans inserts a header
 * before the first done plan and switches the empty state. An added or changed plan, a swipe, or a
 * RefreshEvent on RefreshBus all lead back to a reload through onRefresh. onViewCreated must set
 * up the adapter first, because the observers and later steps use it.
 */
package com.pelnemex.mom.ui.main.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelnemex.mom.R
import com.pelnemex.mom.bus.RefreshBus
import com.pelnemex.mom.data.request.AddPlanRequest
import com.pelnemex.mom.data.request.EditPlanRequest
import com.pelnemex.mom.data.response.PlanResponse
import com.pelnemex.mom.event.RefreshEvent
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.widget.InputTextMsgDialog
import com.pelnemex.mom.widget.ScrollChildSwipeRefreshLayout

/**
 * Displays the list of plans.
 *
 */
class TaskListFragment : BaseTaskListFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mAdapter: PlanAdapter

    private var addPlanDialog: InputTextMsgDialog? = null

    /**
     * Taken from the activity, so every fragment of that activity asking for MainViewModel gets
     * the same instance and its data.
     */
    val viewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tasks_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapter()

        initViews()
        setupFab()
        setupRefresh()
        initObserve()

        loadPlans()
    }

    private fun initViews() {

    }

    override fun onDestroyView() {
        // Closes the dialog before the view is torn down, so it does not stay open without one.
        dismissDialog()
        super.onDestroyView()
    }

    private fun dismissDialog() {
        // dismiss is called only while the dialog shows, but cancel is called in either case.
        if (null != addPlanDialog) {
            if (addPlanDialog!!.isShowing) {
                addPlanDialog!!.dismiss()
            }
            addPlanDialog!!.cancel()
        }
    }

    /**
     * The Boolean from planAddedLive is ignored; every emission reloads the list.
     */
    private fun editPlan(it: Boolean) {
        this.onRefresh()
    }

    private fun setupAdapter() {
        mAdapter = PlanAdapter()
        requireView().findViewById<RecyclerView>(R.id.tasksList).adapter = mAdapter
        mAdapter.setOnItemClickListener { baseAdapter, view, position ->
            // The inserted "completed" header is no plan to edit.
            if (mAdapter.data[position].itemType == PlanResponse.COMPLETE_TYPE) return@setOnItemClickListener
            // Opens the add/edit route, passing the clicked plan as a Parcelable under extra_plan.
            ARouter.getInstance().build("/task/add_edit_task")
                    .withParcelable("extra_plan", mAdapter.data[position])
                    .navigation()
        }

        mAdapter.setOnItemChildClickListener { baseAdapter, view, position ->
            when (view.id) {
                R.id.checkBox -> {
                    val planResponse = mAdapter.data[position]
                    // Flips isDone between 0 and 1 on the adapter's own item, then sends only the
                    // id and the new state; the other request fields are null.
                    if (planResponse.isDone == 0)
                        planResponse.isDone = 1
                    else
                        planResponse.isDone = 0
                    viewModel.editPlan(EditPlanRequest(planResponse.id, null, null, planResponse.isDone, null))
                }
            }
        }
    }

    private fun loadPlans() {
        viewModel.userPlan()
    }

    override fun onRefresh() {
        loadPlans()
    }

    private fun showAddPlanDialog() {

        dismissDialog()
        // Builds a new dialog each time, after closing the old one, so only one is held.
        addPlanDialog = InputTextMsgDialog(requireActivity(), R.style.ChatInputDialog)
        addPlanDialog?.setListener(object : InputTextMsgDialog.SubmitListener {
            override fun onSubmit(msg: String, date: String, time: String) {
                // The dialog hands over date before time, but the request takes message, time,
                // date in that order.
                viewModel.addPlan(AddPlanRequest(msg, time, date))
            }

            override fun dismiss() {

            }
        })
        showDialog()
    }

    private fun showDialog() {

        addPlanDialog?.show()

    }

    private fun setupRefresh() {
        requireView().findViewById<ScrollChildSwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this@TaskListFragment)
    }

    private fun initObserve() {
        // Copied to a mutable list because plans inserts a header row into it.
        observe(viewLifecycleOwner, viewModel.planListLive) { plans(it.toMutableList()) }
        observe(viewLifecycleOwner, viewModel.planAddedLive) { editPlan(it) }

        // Lets other screens ask for a reload; the receiver lives only as long as the view.
        RefreshBus.instance.receive(viewLifecycleOwner, RefreshEvent::class.java) {
            this@TaskListFragment.onRefresh()
        }
    }

    private fun plans(it: MutableList<PlanResponse>) {
        //添加已完成title
        val firstIndex = it.indexOfFirst { planResponse -> planResponse.isDone == 1 }
        if (firstIndex >= 0) {
            it.add(firstIndex, PlanResponse(PlanResponse.COMPLETE_TYPE, 0, "", "", 0, ""))
        }

        // Stops the refresh spinner whether or not the load came from a swipe.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setRefreshing(false)

        // "View empty state" if needed.
        if (it.isEmpty()) {
            showEmptyState(false)
        } else {
            showEmptyState(true)
        }

        // Update the list.
        mAdapter.setList(it)
    }

    private fun setupFab() {
        // The button (this tab's own) is looked up through the activity; if it is absent, no add
        // dialog can be opened from here.
        activity?.findViewById<FloatingActionButton>(R.id.fab_add_task)?.apply {
            setOnClickListener { showAddPlanDialog() }
        }
    }

    /**
     * With showTasks true the list shows and the empty layout is hidden; false does the opposite.
     */
    private fun showEmptyState(showTasks: Boolean) {

        requireView().findViewById<LinearLayout>(R.id.emptyLayout).apply {
            visibility = if (showTasks) View.GONE else View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.tasksList).apply {
            visibility = if (showTasks) View.VISIBLE else View.GONE
        }
    }

}
