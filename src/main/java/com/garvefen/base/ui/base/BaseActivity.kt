/*
 * A template activity: a subclass supplies only a layout id. Both init hooks run after
 * setContentView, so views from that layout can already be looked up inside them.
 */
package com.garvefen.base.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvefen.base.ui.IActivity

/**
 * Sets the layout from getLayoutId(), then runs initView() and initData(), in that order.
 */
abstract class BaseActivity : AppCompatActivity(), IActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    abstract override fun getLayoutId(): Int

    override fun initView() {
    }

    override fun initData() {
    }
}
