package com.garvefen.base.ui;

import androidx.lifecycle.LifecycleOwner;

/**
 * 基础mvvm-view
 */
public interface IView extends LifecycleOwner {

    /**
     * 展示加载loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 显示错误错误页
     */
    void showError();
}
