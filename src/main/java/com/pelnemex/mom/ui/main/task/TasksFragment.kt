/*
 * Inflates TasksFragBinding and gives it the fragment's TasksViewModel. Once the activity exists,
 * it ties the binding to the view lifecycle and sets up the adapter, the refresh layout and the
 * add button. The options menu changes the filter, and the view model turns that into new rows and
 * a new label, which reach the screen through the binding.
 */
package com.pelnemex.mom.ui.main.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.pelnemex.mom.R
import com.pelnemex.mom.databinding.TasksFragBinding
import com.pelnemex.mom.ext.getViewModelFactory
import com.pelnemex.mom.ext.setupRefreshLayout

/**
 * The local to-do list, start destination of TasksActivity's graph (tasks_fragment_dest). The rows,
 * the filter label and the empty state come from [TasksViewModel] through [TasksFragBinding].
 */
class TasksFragment : Fragment() {

    private val viewModel: TasksViewModel by viewModels { getViewModelFactory() }

    private lateinit var viewDataBinding: TasksFragBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the menu callbacks below are never invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // false because the fragment manager attaches the returned root itself.
        viewDataBinding = TasksFragBinding.inflate(inflater, container, false)
        viewDataBinding.viewmodel = viewModel
        return viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // LiveData bindings update only once an owner is set. The view lifecycle stops them when
        // the view is destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        // The adapter must be in place before the first binding pass hands it the rows.
        viewDataBinding.tasksList.adapter = TasksAdapter(viewModel)
        setupRefreshLayout(viewDataBinding.refreshLayout, viewDataBinding.tasksList)
        // Disabled after setup, so the pull-down gesture does nothing on this screen.
        viewDataBinding.refreshLayout.isEnabled = false
        requireView().findViewById<View>(R.id.fab_add_task).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_tasksFragment_to_addEditTaskFragment)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tasks_filter_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter_all -> viewModel.setFiltering(TasksFilterType.ALL_TASKS)
            R.id.menu_filter_active -> viewModel.setFiltering(TasksFilterType.ACTIVE_TASKS)
            R.id.menu_filter_completed -> viewModel.setFiltering(TasksFilterType.COMPLETED_TASKS)
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the three filter items are consumed. Other items go to super.
        return true
    }
}
