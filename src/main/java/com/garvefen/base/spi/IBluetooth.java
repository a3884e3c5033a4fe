/*
 * Service contract taking a Context and a Kotlin no-argument finish callback.
 */
package com.garvefen.base.spi;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface IBluetooth {
    void check(Context context, Function0<Unit> finish);
}
