/*
 * Parcelable timer settings: a round count plus focus, short break and long break durations.
 */
package com.pelnemex.mom.model.preference;

import android.os.Parcelable;

public interface TimerPreference extends Parcelable {


    int getRoundCount();

    long getFocusDuration();

    long getShortBreakDuration();

    long getLongBreakDuration();

}
