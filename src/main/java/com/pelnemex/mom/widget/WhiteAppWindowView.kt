/*
 * Floating window that lists allowed apps from the MainActivity view model, so the user can open
 * one while locked. The list is copied from appUsageListLive at construction and again on
 * refreshData, and it is not observed. Tapping an item clears overlayPermissionGranted, posts a
 * FocusLockStatusEvent, launches the app and hides the lock popup, then sets the flag back after
 * 100 ms.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.lzf.easyfloat.EasyFloat
import com.drake.channel.sendEvent
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.event.FocusLockStatusEvent
import com.pelnemex.mom.ext.overlayPermissionGranted
import com.pelnemex.mom.ui.amount.MainViewModel

class WhiteAppWindowView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {
  lateinit var viewModel: MainViewModel

  private val adapter = AppUsageAdapter()

  init {
    inflate(context, R.layout.window_white_app, this)

    // This throws ClassCastException unless the view is created with a MainActivity as its
    // context.
    viewModel = (context as MainActivity).viewModel

    // 初始化 RecyclerView
    setupRecyclerView()
  }

  private fun setupRecyclerView() {
    findViewById<RecyclerView>(R.id.whiteRecyclerView).adapter = adapter
    findViewById<RecyclerView>(R.id.whiteRecyclerView).setHasFixedSize(true)
    findViewById<RecyclerView>(R.id.whiteRecyclerView).isNestedScrollingEnabled =
      false
    adapter.setList(viewModel.appUsageListLive.value)

    adapter.setOnItemClickListener { adapter, view, position ->
      overlayPermissionGranted = false
      sendEvent(FocusLockStatusEvent(4))
      // The item is read from this.adapter, the view's field, not from the lambda parameter of the
      // same name.
      AppUtils.launchApp(this.adapter.data[position].packageName)
      //移除弹窗
      EasyFloat.hide("lock_float_popup")

      // Handler() binds to the calling thread's looper, which here is the main thread where item
      // clicks run.
      Handler().postDelayed({ overlayPermissionGranted = true }, 100)

    }
  }

  /**
   * A null owner is ignored, and then no lifecycle callbacks arrive.
   */
  fun bindLifecycle(lifecycleOwner: LifecycleOwner?) {
    lifecycleOwner?.lifecycle?.addObserver(this)
  }


  /**
   * 刷新应用使用情况
   */
  fun refreshData() {
    adapter.setList(viewModel.appUsageListLive.value)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    handler?.removeCallbacksAndMessages(null)
  }
}
