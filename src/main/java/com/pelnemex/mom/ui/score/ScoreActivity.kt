/*
 * Shows the user's total score and a grouped list of score items from MainViewModel. Each onResume
 * refreshes permission states and requests the opened apps. scoreResponse turns scoreLive results
 * into one flat list of rows with section headers for ReduceMultiAdapter, and it also shows the
 * score on two progress views, a text label and a banded background. Tapping an item's button
 * opens the item's router URI.
 */
package com.pelnemex.mom.ui.score

import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.garvefen.base.ext.navigation
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.ReduceBean
import com.pelnemex.mom.data.response.ScoreResponse
import com.pelnemex.mom.ext.observe
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ext.refreshPermissionStates
import com.pelnemex.mom.router.RouteHandler
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.main.home.ReduceMultiAdapter
import kotlinx.android.synthetic.main.activity_score.*

@Route(path = "/home/score")
class ScoreActivity : ScoreActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score)

        observeViewModel()
        bindClicks()
        setupRecycler()
    }

    // Data reloads on every resume, not only in onCreate, so permission changes made while the
    // screen was hidden are picked up.
    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        refreshPermissionStates()
        viewModel.getAllOpenedApps()
    }

    private fun setupRecycler() {
        mAdapter = ReduceMultiAdapter()
        recyclerView.adapter = mAdapter
        // Only clicks on the child view with id button are handled; other child clicks are
        // ignored.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.button) {
                // For items whose text contains the auto-start marker, the flag is set when the
                // button is tapped, before the route opens.
                if (mAdapter.data[position].content.contains("自启动")) preferences.autoBootPermission =
                    true
                // The route is opened with the application context from Utils.getApp() rather than
                // with this activity.
                RouteHandler.openUri(
                    Utils.getApp(), Uri.parse(mAdapter.data[position].router)
                )
            }
        }
    }

    private fun bindClicks() {
        ivScoreNotice.setOnClickListener {
            navigation(
                this,
                "/app/web",
                "url" to "https://docs.example/score-notice"
            )
        }
        ivBack.setOnClickListener { finish() }
    }

    private val viewModel by viewModels<MainViewModel>()
    // Set in setupRecycler, which onCreate calls.
    private lateinit var mAdapter: ReduceMultiAdapter

    /**
     * 监听ViewModel中的状态变化
     */
    private fun observeViewModel() {
        observe(viewModel.scoreLive, ::scoreResponse)
    }

    // Builds the rows in order: reduce items, a type-1 header, add items, a type-2 header with the
    // good count, good items (category 3), a type-2 header with the normal count, then normal
    // items (category 4). Reduce and add items both get category 0. For example, 2 reduce, 1 add,
    // 3 good and 0 normal items give 2+1+1+1+3+1 = 9 rows.
    private fun scoreResponse(it: ScoreResponse) {
        val list = ArrayList<ReduceBean>()
        it.reduceList.forEach { item -> item.category = 0 }
        list.addAll(it.reduceList)
        list.add(ReduceBean("加分项", "", 1))
        it.addList.forEach { item -> item.category = 0 }
        list.addAll(it.addList)
        list.add(ReduceBean("表现优秀", "", 2, null, null, null, it.goodList.size))
        it.goodList.forEach { item -> item.category = 3 }
        list.addAll(it.goodList)
        list.add(ReduceBean("表现正常", "", 2, null, null, null, it.normalList.size))
        it.normalList.forEach { item -> item.category = 4 }
        list.addAll(it.normalList)
        mAdapter.setList(list)
        // Both progress views animate to the total score over 1000 ms.
        circularProgressBar.setProgressWithAnimation(it.totalScore.toFloat(), 1000)

        arcSeekBar.animateProgress(it.totalScore, 1000)
        arcSeekBar.labelText = it.totalScore.toString()
        tvScore.text = it.totalScore.toString()
        showScoreBackground(it.totalScore)
    }

    // Picks the background by score band. The bands share their edge values and the first matching
    // branch wins, so 70 gets the 60 background, 75 and 80 get the 70 one, and 95 gets the 90 one.
    // Scores below 0 or above 1000 load resource 0.
    private fun showScoreBackground(totalScore: Int) {
        Glide.with(this).load(
            when {
                totalScore in 0..60 -> {
                    R.drawable.shape_score60_bg
                }
                60 <= totalScore && totalScore <= 70 -> R.drawable.shape_score60_bg
                70 <= totalScore && totalScore <= 80 -> R.drawable.shape_score70_bg
                80 <= totalScore && totalScore <= 90 -> R.drawable.shape_score80_bg
                90 <= totalScore && totalScore <= 1000 -> R.drawable.shape_score90_bg
                else -> 0
            }
        ).apply(RequestOptions().transform(CenterCrop())).into(ivScoreBg)
    }
}
