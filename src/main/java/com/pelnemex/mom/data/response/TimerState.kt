package com.pelnemex.mom.data.response

/**
 * The timer state StateWrapper saves: the pomodoro status.
 */
typealias TimerState = com.pelnemex.mom.model.PomodoroStatus
