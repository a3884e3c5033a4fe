/*
 * Builds the app component from AppModule, then an activity component from ActivityModule plus
 * that app component. It checks what each one hands out and that building without a required
 * module fails.
 */
package com.garvefen.base.di

import com.garvefen.base.di.component.DaggerActivityComponent
import com.garvefen.base.di.component.DaggerAppComponent
import com.garvefen.base.di.module.ActivityModule
import com.garvefen.base.di.module.AppModule
import com.garvefen.base.ui.base.BaseApplication
import com.pelnemex.mom.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The base library's Dagger components give the context and activity their modules hold. */
@RunWith(RobolectricTestRunner::class)
class BaseComponentsTest {
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    @Test fun componentsProvideContextAndActivity() {
        val appComponent = DaggerAppComponent.builder().appModule(AppModule(app)).build()
        assertSame(app, appComponent.context())
        // get() without setup returns the activity before onCreate, which is enough for a module
        // that only holds the instance.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).get()
        val component = DaggerActivityComponent.builder().activityModule(ActivityModule(activity)).appComponent(appComponent).build()
        assertSame(activity, component.activity())
        // Two calls return the identical instance the module was given, and context() reaches
        // through to the app component's application.
        assertSame(component.activity(), component.activity())
        assertSame(app, component.context())
    }

    @Test fun missingModuleIsRefused() {
        // Dagger's generated builder checks required modules at build() and names the missing one
        // in the message.
        val noModule = assertThrows(IllegalStateException::class.java) { DaggerAppComponent.builder().build() }
        assertEquals(AppModule::class.java.canonicalName + " must be set", noModule.message)
        val appComponent = DaggerAppComponent.builder().appModule(AppModule(app)).build()
        // Leaving out ActivityModule fails the same way even when the app component is supplied.
        assertThrows(IllegalStateException::class.java) { DaggerActivityComponent.builder().appComponent(appComponent).build() }
    }
}
