/*
 * Contract for a container annotated with ActivityScope that exposes an Activity and a Context.
 */
package com.garvefen.base.di.component;

import android.app.Activity;
import android.content.Context;

import com.garvefen.base.di.scope.ActivityScope;

@ActivityScope
public interface ActivityComponent {
    Activity activity();

    Context context();
}
