package com.pelnemex.mom.data.response

/**
 *
 * @Description:    timer保存对象
 */
data class StateWrapper(val state: TimerState)
