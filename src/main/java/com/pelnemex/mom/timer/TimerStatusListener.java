package com.pelnemex.mom.timer;

import com.pelnemex.mom.model.PomodoroStatus;

/**
 * @see PomodoroStatus
 */
public interface TimerStatusListener {
    /**
     * 统一通知，若是需要一个状态则自行判断 state 是否正确
     */
    void onStatusChanged(PomodoroStatus status, boolean reset);

}
