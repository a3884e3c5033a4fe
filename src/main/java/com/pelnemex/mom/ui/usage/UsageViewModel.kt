/*
 * Declares a ViewModel that takes a Context and holds no state or methods.
 */
package com.pelnemex.mom.ui.usage

import android.content.Context
import androidx.lifecycle.ViewModel

class UsageViewModel(context: Context) : ViewModel()
