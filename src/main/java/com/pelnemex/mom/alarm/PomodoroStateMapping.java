/*
 * Maps four PomodoroState constants, by ordinal, to the fixed codes 1 to 4.
 */
package com.pelnemex.mom.alarm;

import com.pelnemex.mom.model.PomodoroState;

/**
 * PomodoroState 序号到 switch 分支编号的映射表
 */
public final class PomodoroStateMapping {
    /**
     * Sized to the number of states; any state not set in the static block keeps the default 0.
     */
    public static final int[] $SwitchMap$com$time$mom$model$PomodoroState = new int[PomodoroState.values().length];

    static {
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.LongBreak.ordinal()] = 1;
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.Focus.ordinal()] = 2;
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.ShortBreak.ordinal()] = 3;
        $SwitchMap$com$time$mom$model$PomodoroState[PomodoroState.End.ordinal()] = 4;
    }
}
