/*
 * A single shared instance moves one shared counter: stop increments it, and startIfIdle
 * decrements it only while it reports not idle.
 */
package com.pelnemex.mom.util;

public final class GlobalSession
{
    public static final GlobalSession instance = new GlobalSession();
    public static final IdlingCounter globalState = new IdlingCounter("GLOBAL");

    private GlobalSession() {}


    public final void startIfIdle() {
        if (!globalState.isIdle()) {
            globalState.decrement();
        }
    }

    public final void stop() {
       globalState.increment();
    }


}
