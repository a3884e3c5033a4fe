/*
 * Lists opened apps with their usage data, backed by MainViewModel. onCreate inflates the layout,
 * sets up the adapter, subscribes to appDataResourceLive and then asks for data, so results go
 * straight into the list. Loading needs usage access. Without it, a confirm dialog offers to open
 * the system usage access settings. When the user comes back, onRestart checks access again and
 * loads the list.
 */
package com.pelnemex.mom.ui.usage

import android.content.Intent
import android.os.Bundle
import android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pelnemex.mom.R
import com.pelnemex.mom.data.Resource
import com.pelnemex.mom.data.response.ApplicationData
import com.pelnemex.mom.ext.checkUsageAccess
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ui.amount.MainViewModel
import kotlinx.android.synthetic.main.activity_usage.*

@Route(path = "/usage/main")
class UsagestatsActivity : UsageBaseActivity() {
    // Uses MainViewModel from the amount screen, scoped to this activity through viewModels.
    private val viewModel by viewModels<MainViewModel>()
    private var appAdapter: AppUsageAdapter = AppUsageAdapter()

    object NoOpItemClickListener : OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            when (view.id) {
                // Do nothing
            }
        }
    }

    private fun initData() {
        // Loading happens only when usage access is granted. Otherwise the dialog points to system
        // settings; onRestart loads the list once access has been granted there.
        if (checkUsageAccess()) {
            viewModel.getAllOpenedApps()
            return
        }
        showUsagePermissionDialog()
    }


    private fun initView() {
        // recyclerView comes from the synthetic layout import, so this must run after
        // setContentView.
        recyclerView.adapter = appAdapter
        // A fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        appAdapter.setOnItemChildClickListener(NoOpItemClickListener)
        appAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = appAdapter.data[position]
            }
        })
    }

    private fun appList(resource: Resource<List<ApplicationData>>) {
        // The Resource's state is not checked; only its data is handed to the adapter.
        appAdapter.setList(resource.data)
    }

    private fun observeAppList() {
        // Each new value of appDataResourceLive is passed to appList through the observe
        // extension.
        observe(viewModel.appDataResourceLive, ::appList)
    }

    private fun showUsagePermissionDialog() {
        // The final false keeps the cancel button visible. Cancelling has no listener, so it only
        // closes the dialog and the list stays empty.
        XPopup.Builder(this)
            .asConfirm(
                "获取必要权限",
                "为了能准确监督你的手机使用情况，并及时提醒你，时间妈妈需要 使用情况 权限",
                "不同意",
                "同意",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        startActivity(Intent(ACTION_USAGE_ACCESS_SETTINGS))
                    }
                },
                null,
                false
            )
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage)
        initView()
        observeAppList()
        initData()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the user returns from the settings screen, so access granted there loads the
        // list without a relaunch. It also reloads on every later restart while access is granted.
        if (checkUsageAccess()) viewModel.getAllOpenedApps()
    }
}
