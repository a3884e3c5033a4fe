/*
 * Dagger module that provides the Activity it was built with, scoped to ActivityScope.
 */
package com.garvefen.base.di.module

import android.app.Activity

import com.garvefen.base.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ActivityModule constructor(private val activity: Activity) {

    @ActivityScope
    @Provides
    fun provideActivity(): Activity {
        return activity
    }
}
