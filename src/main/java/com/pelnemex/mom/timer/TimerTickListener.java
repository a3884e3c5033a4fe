/*
 * Callback that receives a time in milliseconds on each timer tick.
 */
package com.pelnemex.mom.timer;

public interface TimerTickListener {
    void onTick(long timeMillis);
}
