/*
 * Inflates the add-task layout through data binding and gives the layout the AddEditTaskViewModel
 * to bind to. Once the activity exists, it wires the refresh layout. The binding is created in
 * onCreateView and read in onActivityCreated, so that order is required.
 */
package com.pelnemex.mom.ui.main.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.pelnemex.mom.R
import com.pelnemex.mom.databinding.AddtaskFragBinding
import com.pelnemex.mom.ext.getViewModelFactory
import com.pelnemex.mom.ext.setupRefreshLayout

/**
 *  Main UI for the add task screen. Users can enter a task title and description.
 */
class AddEditTaskFragment : Fragment() {

    /**
     * Scoped to this fragment and built lazily on first access, using the factory from
     * getViewModelFactory.
     */
    private val viewModel: AddEditTaskViewModel by viewModels {
        getViewModelFactory()
    }
    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var viewDataBinding: AddtaskFragBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initEvents()
        initViews()
        setupRefreshLayout(viewDataBinding.refreshLayout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewDataBinding = AddtaskFragBinding.bind(inflater.inflate(R.layout.addtask_frag, container, false))
        viewDataBinding.viewmodel = viewModel
        // Tying the binding to the view lifecycle lets LiveData-bound views update only while the
        // view exists.
        viewDataBinding.lifecycleOwner = this.viewLifecycleOwner

        return viewDataBinding.root
    }

    private fun initViews() {

    }

    private fun initEvents() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
