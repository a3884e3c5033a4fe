/*
 * Runs a one-second tick loop for a TimerTickListener. start opens a ticker channel on the main
 * dispatcher and launches a consumer coroutine that calls onTick with the interval for each
 * element it receives. When the consumer ends, its channel is cancelled too.
 */
package com.pelnemex.mom.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Drives a TimerTickListener once per second from a coroutine on the main looper, keeping only the
 * latest consumer job.
 */
class TickerRunner {
    private val intervalMillis = TimeUnit.SECONDS.toMillis(1)
    private var tickJob: Job? = null

    private fun startConsumer(
        timeTicker: TimerTickListener,
        tickChannel: ReceiveChannel<Unit>
    ) {
        tickJob = CoroutineScope(Dispatchers.Main).launch {
            if (!isActive) {
                return@launch
            }
            // The first receive waits for initialDelayMillis, so the first onTick comes one second
            // after start.
            tickChannel.receive()
            while (true) {
                if (isActive) {
                    // Each tick reports the fixed 1000 ms interval, not the measured elapsed time.
                    timeTicker.onTick(intervalMillis)
                }
                if (!isActive) {
                    break
                }
                tickChannel.receive()
            }
        }
        // The ticker's own coroutine ends with its consumer.
        tickJob?.invokeOnCompletion { tickChannel.cancel() }
    }

    private fun stopTicking() {
        cancel()
    }

    fun start(timeTicker: TimerTickListener) {
        // Cancelling first means only one consumer calls onTick at a time.
        stopTicking()
        val tickChannel =
            ticker(
                delayMillis = intervalMillis,
                initialDelayMillis = intervalMillis,
                context = Dispatchers.Main
            )
        startConsumer(timeTicker, tickChannel)
    }

    fun cancel() {
        // A null or finished job is left alone, so repeated cancel calls do nothing.
        if (tickJob?.isActive == true) {
            tickJob?.cancel()
        }
    }
}
