/*
 * Four callbacks, each given a Message, for finishing an activity at launch, resume, pause or
 * stop.
 */
package com.garvefen.base.helper.crash.compat;

import android.os.Message;

public interface IActivityKiller {
    void finishLaunchActivity(Message msg);

    void finishResumeActivity(Message msg);

    void finishPauseActivity(Message msg);

    void finishStopActivity(Message msg);
}
