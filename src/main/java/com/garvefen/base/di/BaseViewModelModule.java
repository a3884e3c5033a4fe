/*
 * Declares an abstract method that maps a BaseViewModelFactory to a ViewModelProvider.Factory;
 * subclasses supply the body.
 */
package com.garvefen.base.di;

import androidx.lifecycle.ViewModelProvider;

import com.garvefen.base.ui.base.BaseViewModelFactory;

public abstract class BaseViewModelModule {

    public abstract ViewModelProvider.Factory bindViewModelFactory(BaseViewModelFactory viewModelFactory);
}
