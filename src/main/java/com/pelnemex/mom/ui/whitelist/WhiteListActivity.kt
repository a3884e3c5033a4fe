/*
 * Shows two lists: every user app, loaded and name-sorted off the main thread, and the current
 * whitelist delivered by MainViewModel. whitePackages mirrors the whitelist's package names.
 * Tapping an app adds its package, and tapping a whitelisted app offers removal; both send the
 * whole list through whiteSet. Each appUsageListLive update replaces the shown whitelist and adds
 * any new packages to whitePackages.
 */
package com.pelnemex.mom.ui.whitelist

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.simplemobiletools.commons.extensions.toast
import com.pelnemex.mom.R
import com.pelnemex.mom.data.request.WhiteRequest
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.usageList
import com.pelnemex.mom.ext.whitelistPackages
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.util.AppUsageHelper
import java.util.Collections
import kotlinx.android.synthetic.main.activity_white_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/usage/white_list")
class WhiteListActivity : WhiteListBaseActivity() {

    private val viewModel: MainViewModel by viewModels()

    /**
     * Holds all user apps; tapping one adds it to the whitelist.
     */
    private val appAdapter = AppUsageAdapter()

    /**
     * Holds whitelisted apps; initDrag turns on dragging for this adapter.
     */
    private val whiteAdapter = AppUsageAdapter()

    private var usages = listOf<AppUsage>()

    /**
     * Package names sent in every WhiteRequest. A contains check before each add keeps them free
     * of duplicates.
     */
    private val whitePackages = arrayListOf<String>()

    /**
     * Dragging is turned on only for the white list.
     */
    private fun initDrag() {
        val dragCallback = DragCallback()
        whiteAdapter.draggableModule.isDragEnabled = true
        whiteAdapter.draggableModule.setOnItemDragListener(dragCallback)
    }

    private fun initObserve() {
        observe(viewModel.appUsageListLive) {
            whiteList(it.toMutableList())
        }
    }

    private fun showRemoveDialog(usage: AppUsage) {
        XPopup.Builder(this)
            .asConfirm(
                "",
                "把" + usage.appName + "移除白名单", "取消", "移除",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        // Removes the package locally, then sends the remaining list. The shown
                        // whitelist changes only when appUsageListLive emits again.
                        whitePackages.remove(usage.packageName)
                        viewModel.whiteSet(WhiteRequest(whitePackages))
                    }
                },
                null, false
            ).show()
    }

    private fun whiteList(list: MutableList<AppUsage>) {
        // usageList is an extension property holding state outside this class. It is emptied and
        // refilled so that it matches the latest whitelist.
        usageList.clear()
        usageList.addAll(list)
        Collections.sort(usageList, AppNameComparator())
        whiteAdapter.setList(usageList)

        // Packages are only added here, never removed. A package missing from a later list
        // therefore stays in whitePackages until it is removed through the dialog.
        whiteAdapter.data.forEach {
            if (!whitePackages.contains(it.packageName)) {
                whitePackages.add(it.packageName)
            }
        }
    }

    private fun initData() {
        viewModel.whiteList()
    }

    private fun initView() {
        recyclerView.adapter = appAdapter
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)
        appAdapter.setOnItemClickListener { adapter, view, position ->
            val usage = appAdapter.data[position]
            if (!whitePackages.contains(usage.packageName)) {
                whitePackages.add(usage.packageName)
            }
            // Sends the full set, even when the package was already present.
            viewModel.whiteSet(WhiteRequest(whitePackages))
        }

        whiteRecyclerView.adapter = whiteAdapter
        whiteRecyclerView.setHasFixedSize(true)
        whiteRecyclerView.setNestedScrollingEnabled(false)
        whiteAdapter.setOnItemClickListener { adapter, view, position ->
            val usage = whiteAdapter.data[position]
            // whitelistPackages holds default entries that cannot be removed, so tapping one shows
            // a toast instead of the dialog.
            if (whitelistPackages.contains(usage.packageName)) {
                toast("默认白名单应用，无法删除")
            } else {
                showRemoveDialog(usage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_white_list)
        initView()
        initDrag()
        initObserve()
        initData()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Loading and sorting the user apps runs on the IO dispatcher. Only setList runs
                // on Main, because the adapter updates views.
                usages = AppUsageHelper.getUserApps()
                Collections.sort(usages, AppNameComparator())
            }
            withContext(Dispatchers.Main) {
                appAdapter.setList(usages)
            }
        }
    }

    /**
     * 自定义Drag回调事件监听
     */
    private class DragCallback : OnItemDragListener {

        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder?,
            from: Int,
            target: RecyclerView.ViewHolder?,
            to: Int
        ) {
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        }
    }
}
