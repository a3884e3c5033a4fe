/*
 * Lets the user pick a lock-screen background from a list the view model loads, and marks the one
 * already stored in preferences as selected. onCreate subscribes to backgroundPackagesLive before
 * it sets up the list and starts the load, so results arrive through background(). Tapping an item
 * moves the single selection to it and saves its imageUrl as preferences.lockBackground.
 */
package com.pelnemex.mom.ui.focus

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.dp
import com.garvefen.base.widget.SpaceItemDecoration
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.FocusBackgroundResponse
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ui.amount.MainViewModel

/**
 * Description: 锁屏背景
 *
 */
@Route(path = "/focus/lock_background")
class LockBackgroundActivity : GeneratedLockBackgroundActivity() {

    private val viewModel by viewModels<MainViewModel>()

    private val adapter = FocusBackgroundAdapter()

    private fun initData() {
        viewModel.background()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            addItemDecoration(
                SpaceItemDecoration(10.dp, 0, true, 1)
            )
            adapter = this@LockBackgroundActivity.adapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        adapter.setOnItemClickListener { _, view, position ->
            //点击了某一项
            val selectedItem = adapter.data[position]
            //取消全部的选中
            adapter.data.forEach {
                it.select = false
            }
            selectedItem.select = true
            // A full refresh is used because two rows change: the old selection and the new one.
            adapter.notifyDataSetChanged()
            preferences.lockBackground = selectedItem.imageUrl
        }
    }

    /**
     * Wraps each string in a FocusBackgroundResponse and selects it when it equals the stored
     * background. For example, if the stored value is "b", the list ["a","b"] selects only the
     * second item. If the list holds duplicates, every copy that matches is selected.
     */
    private fun background(list: List<String>){
        val items = mutableListOf<FocusBackgroundResponse>()
        list.forEachIndexed { index, it ->
            val select = it == preferences.lockBackground
            items.add(FocusBackgroundResponse(it, select))
        }
        adapter.setNewData(items)
    }

    /**
     * 动态获取图片列表
     */
    private fun observeBackgrounds() {
        observe(viewModel.backgroundPackagesLive, ::background)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_background)
        observeBackgrounds()
        initView()
        initData()
    }

}
