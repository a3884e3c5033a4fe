/*
 * Contract for screens that supply a boxed layout ID plus view and data setup hooks.
 */
package com.garvefen.base.ui;

public interface IActivity {
    Integer getLayoutId();

    void initView();

    void initData();
}
