/*
 * Contract for an application-level container that exposes a single Context.
 */
package com.garvefen.base.di.component;

import android.content.Context;

public interface AppComponent {
    Context context();
}
