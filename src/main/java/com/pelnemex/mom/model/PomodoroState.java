/*
 * Names the four phases a pomodoro timer moves through, ending with End.
 */
package com.pelnemex.mom.model;

public enum PomodoroState {
    Focus,
    ShortBreak,
    LongBreak,
    End;

}
