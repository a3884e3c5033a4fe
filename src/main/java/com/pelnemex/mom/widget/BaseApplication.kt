package com.pelnemex.mom.widget

/**
 * The app-side name of the base Application; everything it starts is in
 * com.garvefen.base.ui.base.BaseApplication.
 */
abstract class BaseApplication : com.garvefen.base.ui.base.BaseApplication()
