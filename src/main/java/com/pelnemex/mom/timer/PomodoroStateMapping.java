/*
 * Fills a table once, when the class initialises, mapping Focus to 1, ShortBreak to 2, LongBreak
 * to 3 and End to 4, in declaration order.
 */
package com.pelnemex.mom.timer;

import com.pelnemex.mom.model.PomodoroState;

/**
 * Switch case label for each {@link PomodoroState}, indexed by ordinal.
 */
public final class PomodoroStateMapping {
    /**
     * Its length comes from values(), so any constant not assigned below keeps the value 0.
     */
    public static final int[] $SwitchMap$com$time$mom$model$PomodoroState = new int[PomodoroState.values().length];

    static {
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.Focus.ordinal()] = 1;
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.ShortBreak.ordinal()] = 2;
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.LongBreak.ordinal()] = 3;
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.End.ordinal()] = 4;
    }
}
