/*
 * Dagger module providing the given application wherever a Context is injected.
 */
package com.garvefen.base.di.module

import android.content.Context

import com.garvefen.base.ui.base.BaseApplication

import dagger.Module
import dagger.Provides

@Module
class AppModule constructor(private val context: BaseApplication) {

    @Provides
    fun provideContext(): Context = context
}
