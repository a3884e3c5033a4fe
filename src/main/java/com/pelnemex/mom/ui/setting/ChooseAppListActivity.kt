/*
 * Shows the user's installed apps sorted by name, and a tap adds the chosen app to the shared
 * appUsages list before returning to the previous screen. onCreate binds both lists first, then
 * loads the apps off the main thread and fills appAdapter, so the list stays empty until loading
 * finishes. A tap checks the size cap and duplicates, adds the app, posts RefreshLimitAppEvent and
 * closes. The second list, backed by whiteAppAdapter, sits in a layout that initView hides, and it
 * gets drag support and a delete prompt.
 */
package com.pelnemex.mom.ui.setting

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.drake.channel.sendEvent
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.simplemobiletools.commons.extensions.toast
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.event.RefreshLimitAppEvent
import com.pelnemex.mom.ext.appUsages
import com.pelnemex.mom.ext.gone
import com.pelnemex.mom.ui.whitelist.AppNameComparator
import com.pelnemex.mom.ui.whitelist.AppUsageAdapter
import com.pelnemex.mom.util.AppUsageHelper
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/usage/choose_app")
class ChooseAppListActivity : ChooseAppListActivityBase() {
    private val appAdapter: AppUsageAdapter = AppUsageAdapter()
    private val whiteAppAdapter: AppUsageAdapter = AppUsageAdapter()
    /**
     * Stays empty until the background load in onCreate assigns the sorted result.
     */
    private var installedApps: List<AppUsage> = emptyList()
    /**
     * Set only inside the appAdapter click handler, just before its package is checked.
     */
    private  lateinit var chooseApp: AppUsage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_usage_white_list_choose_apps)

        initView()
        setupDragListener()
        setupEvents()
        initData()
        // lifecycleScope ties the load to this activity, so it is cancelled if the activity is
        // destroyed before the query finishes.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                installedApps = AppUsageHelper.getUserApps()
                Collections.sort(installedApps, AppNameComparator())
            }
            withContext(Dispatchers.Main) {
                // The adapter drives RecyclerView views, so the list is handed over on the main
                // thread.
                appAdapter.setList(installedApps)
            }
        }
    }

    private fun setupDragListener() {
        val dragListener = object : OnItemDragListener {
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
        // Drag is turned on for the hidden list's adapter, and every listener callback is empty.
        whiteAppAdapter.draggableModule.isDragEnabled = true
        whiteAppAdapter.draggableModule.setOnItemDragListener(dragListener)
    }

    /**
     * Matches by package name string rather than by AppUsage instance, so a different object for
     * the same package still counts as present.
     */
    private fun containsPackage(packageName: String): Boolean {
        val apps = appUsages
        for (appUsage in apps) {
            if (appUsage.packageName == packageName) {
                return true
            }
        }
        return false
    }

    private fun setupEvents() {
    }

    private fun initData() {

    }

    private fun initView() {
        val layout =  findViewById<LinearLayout>(R.id.whiteAppLayout)
        // Hides the chosen-apps section, so only the installed-app list is visible.
        layout.gone()

        findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = appAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        // The cap is checked before anything else. With 7 entries a tap still adds one, making 8.
        // With 8 entries the tap only shows the toast and the screen stays open.
        appAdapter.setOnItemClickListener { _, _, position ->
            if (appUsages.size > 7) {
                this@ChooseAppListActivity.toast("最多选择8个应用")
                return@setOnItemClickListener
            }
            chooseApp = appAdapter.data[position]
             if (!containsPackage(chooseApp.packageName)) {
                 //如果存在就不用添加了
                appUsages.add(chooseApp)
            }
            // The event is sent and the screen closes even when the package was already present
            // and nothing was added.
            sendEvent(RefreshLimitAppEvent())
            onBackPressed()
        }

        findViewById<RecyclerView>(R.id.whiteRecyclerView).run {
            adapter = whiteAppAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        // A tap on an entry in the second list only opens the confirm prompt for that app.
        whiteAppAdapter.setOnItemClickListener { _, _, position ->
            val currentApp = whiteAppAdapter.data[position]
            showDeleteConfirm(currentApp)
        }
    }

    private fun showDeleteConfirm(usage: AppUsage) {
        // Confirming does nothing yet
        XPopup.Builder(this)
            .asConfirm("", "确定删除?", "取消", "确定", OnConfirmListener { }, null, false)
            .show()
    }
}
