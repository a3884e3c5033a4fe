/*
 * Shows a bottom popup that lists focus items and starts a focus session once the user picks one
 * and a permission check passes. setList fills the adapter and appends a type-4 entry that
 * navigates to a settings route. Clicking a type 1–3 item remembers it and opens
 * QuickFocusDialogFragment, whose callbacks feed back here. handleSelection is the one path to
 * starting: it requests permission if missing and resumes through permissionResult, shows a
 * warning while firstFocusRemind is set, then closes the popup and hands selectedItem to onSelect.
 * Callbacks must be registered through configureListeners beforehand.
 */
package com.pelnemex.mom.ui.focus

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garvefen.base.R
import com.garvefen.base.ext.navigation
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.core.BottomPopupView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.data.response.FocusDurationResponse
import com.pelnemex.mom.ext.preferences

class FocusSettingPopup(context: Context) : BottomPopupView(context), OnPermissionResult {

    private var recyclerView: RecyclerView? = null
    /**
     * Because this is lateinit, any path that reads mListener before configureListeners has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: FocusSettingPopup.FocusSettingListeners
    /**
     * Set only by clicking a type 1–3 item. While it is null, handleSelection still closes the
     * popup but calls no onSelect.
     */
    private var selectedItem: FocusItemBean? = null

    private val adapter = FocusItemAdapter()

    private val items = mutableListOf<FocusItemBean>()

    override fun getImplLayoutId() = com.pelnemex.mom.R.layout.dialog_focus_setting

    /**
     * Caps the popup at 85% of the window height: for example, 2000 px gives 1700.
     */
    override fun getMaxHeight(): Int = (com.lxj.xpopup.util.XPopupUtils.getWindowHeight(context) * .85F).toInt()
    fun setList(list: List<FocusItemBean>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        // Added after the caller's items even for a null or empty list, so the list always ends
        // with the entry that navigates to /home/focus_setting.
        items.add(FocusItemBean(type = 4))
        adapter.setList(items)
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    /**
     * PermissionUtils calls this after the request made in handleSelection; a refusal ends the
     * flow with the popup still open.
     */
    override fun permissionResult(isOpen: Boolean) {
        if (isOpen) {
            handleSelection()
        }
    }

    private fun handleSelection() {
        // If this check fails, this popup is passed as the callback and the method stops here.
        // permissionResult re-enters handleSelection when the result is true.
        if (!PermissionUtils.checkPermission(context)) {
            PermissionUtils.requestPermission(
                ActivityUtils.getTopActivity(),
                this
            )
            return
        }
        // The flag is cleared only when the user accepts the warning, so cancelling shows the
        // warning again next time.
        if (preferences.firstFocusRemind) {
            com.lxj.xpopup.XPopup.Builder(context).asConfirm(
                "开启专注",
                "开启后，仅可使用白名单应用，中途退出会有惩罚，首次一分钟试用",
                "取消",
                "启用",
                com.lxj.xpopup.interfaces.OnConfirmListener {
                    dismiss()
                    closePopup()
                    preferences.firstFocusRemind = false
                    selectedItem?.let {
                        mListener.onSelect?.invoke(it)
                    }
                },
                null, false
            ).show()
        } else {
            closePopup()
            selectedItem?.let { mListener.onSelect?.invoke(it) }
        }
    }


    private fun closePopup() {
        dismiss()
    }

    override fun onDismiss() {

    }

    private fun initView() {
        val list = mutableListOf<FocusDurationResponse>()
        list.add(FocusDurationResponse(30))
        list.add(FocusDurationResponse(60))
        list.add(FocusDurationResponse(90))
        list.add(FocusDurationResponse(0, 1))
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.isNestedScrollingEnabled = false
        // Indexes adapter.data, the list last passed through setList, so the position matches the
        // row that was clicked.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = this.adapter.data[position]
            when (bean.type) {
                1, 2, 3 -> {
                    // Stored before the dialog opens so that its confirm callback, which calls
                    // handleSelection, starts this item.
                    selectedItem = bean
                    QuickFocusDialogFragment.newInstance(bean).apply {
                        configureListeners {
                            onConfirm = { time, type ->
                                handleSelection()
                            }
                            onCancel = {
                                mListener.onEnable?.invoke(bean)
                            }
                            // apply writes the new time into the same bean that the adapter and
                            // selectedItem hold, so a later onSelect carries it.
                            onTimeChanged = { time ->
                                mListener.onTimeChange?.invoke(bean.apply { focusTime = time })
                            }
                        }
                        showFragment((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)
                    }
                }
                4 -> {
                    navigation("/home/focus_setting")
                }
                else -> {

                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(R.id.recyclerView)
        // Must follow the lookup above, because initView uses safe calls on recyclerView and a
        // null view would leave the adapter unattached.
        initView()
        findViewById<View>(com.pelnemex.mom.R.id.tvStartFocus).setOnClickListener {
            // Starts with whichever item was last clicked, or delivers nothing if none was
            // clicked.
            handleSelection()
        }
        findViewById<View>(com.pelnemex.mom.R.id.flClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(com.pelnemex.mom.R.id.tvAddRecord).setOnClickListener {
            navigation("/focus/timing")
            closePopup()
        }
    }

    override fun onShow() {
        super.onShow()
        //实现父类的方法
    }

    fun configureListeners(listenerBuilder: FocusSettingListeners.() -> Unit) {
        this.mListener = FocusSettingListeners().apply(listenerBuilder)
    }

    /**
     * Each setter replaces the previous callback, and a getter returns null until its setter runs,
     * so the ?.invoke calls skip unset callbacks.
     */
    inner class FocusSettingListeners {
        // 属性
        private var selectListener: ((FocusItemBean) -> Unit)? = null
        private var timeChangeListener: ((FocusItemBean) -> Unit)? = null
        private var enableListener: ((FocusItemBean) -> Unit)? = null

        // 设置选择监听器
        fun setOnSelect(action: (FocusItemBean) -> Unit) {
            selectListener = action
        }

        // 设置启用监听器
        fun setOnEnable(action: (FocusItemBean) -> Unit) {
            enableListener = action
        }

        // 设置时间变化监听器
        fun setOnTimeChange(action: (FocusItemBean) -> Unit) {
            timeChangeListener = action
        }

        // 获取属性
        val onSelect get() = selectListener
        val onEnable get() = enableListener
        val onTimeChange get() = timeChangeListener
    }
}
