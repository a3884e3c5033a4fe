/*
 * A countdown that writes the remaining rest time into an optional TextView on each tick and shows
 * the hidden lock float again when it finishes.
 */
package com.pelnemex.mom

import android.os.CountDownTimer
import android.widget.TextView
import com.pelnemex.mom.ext.formatElapsedMinSec

class RestCountDownTimer(private val view: TextView?, restDuration: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        cancel()
        com.lzf.easyfloat.EasyFloat.show("lock_float_popup")
    }

    override fun onTick(millisUntilFinished: Long) {
        // With a null view, each tick does nothing.
        view?.text = "休息中 ${millisUntilFinished.formatElapsedMinSec()}"
    }
}
