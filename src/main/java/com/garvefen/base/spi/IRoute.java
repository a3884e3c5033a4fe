/*
 * Service contract for navigating to a string path with any number of key-value Pair arguments.
 */
package com.garvefen.base.spi;

import android.content.Context;

import kotlin.Pair;

public interface IRoute {
    void navigation(Context context, String path, Pair<String, ?>... params);
}
