/*
 * Immutable holder of four integer focus counters, fixed at construction and exposed by getters.
 */
package com.pelnemex.mom.data.request;

public final class FocusBean {
    private final int focusCount;
    private final int focusTimeSum;
    private final int forceUnlockCount;
    private final int longestFocusTimeSum;

    /**
     * Parameter order differs from field order: longestFocusTimeSum comes third and
     * forceUnlockCount fourth, and all are int, so a swapped call compiles. For example, new
     * FocusBean(3, 90, 40, 1) gives forceUnlockCount 1.
     */
    public FocusBean(int focusCount, int focusTimeSum, int longestFocusTimeSum, int forceUnlockCount) {
        this.focusCount = focusCount;
        this.focusTimeSum = focusTimeSum;
        this.longestFocusTimeSum = longestFocusTimeSum;
        this.forceUnlockCount = forceUnlockCount;
    }

    public final int getFocusCount() {
        return this.focusCount;
    }

    public final int getFocusTimeSum() {
        return this.focusTimeSum;
    }

    public final int getForceUnlockCount() {
        return this.forceUnlockCount;
    }

    public final int getLongestFocusTimeSum() {
        return this.longestFocusTimeSum;
    }
}
