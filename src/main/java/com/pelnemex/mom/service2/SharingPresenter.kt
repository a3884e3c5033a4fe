/*
 * Implements TimerService by holding a sharing key and three callbacks, all set together in
 * registerTimerUpdate. getTimerId reports the key, or an empty string when none is set, and
 * release clears it. notifyStatus and applyPreference only check whether a key is present.
 */
package com.pelnemex.mom.service2

import com.pelnemex.mom.model.PomodoroStatus
import com.pelnemex.mom.model.preference.TimerPreference
import com.pelnemex.mom.util.RandomUtil

class SharingPresenter : TimerService {

    private var preferenceListener: ((TimerPreference, String) -> Unit)?= null
    private var statusListener: ((PomodoroStatus) -> Unit)?= null
    private var completionListener: (() -> Unit)? = null

    private var sharingKey: String? = null

    init {
        // The generated code is discarded; the key stays unset until registration.
        RandomUtil.randomMixedCode()
    }

    /**
     * Clears the key, so getTimerId returns an empty string until registerTimerUpdate runs again.
     */
    override fun release() {
        sharingKey?.let {
        }
        sharingKey = null
    }

    /**
     * Each call overwrites the key and all three listeners, replacing any earlier registration.
     */
    override fun registerTimerUpdate(
        sharingKey: String,
        preferenceListener: (TimerPreference, String) -> Unit,
        statusListener: (PomodoroStatus) -> Unit,
        completionListener: () -> Unit
    ) {
        this.sharingKey = sharingKey
        this.preferenceListener = preferenceListener
        this.statusListener = statusListener
        this.completionListener = completionListener
        RandomUtil.randomMixedCode()
    }

    override fun notifyStatus(pomodoroStatus: PomodoroStatus) {
        sharingKey?.let {
        }
    }

    override fun getTimerId(): String {
        return sharingKey?: ""
    }

    override fun applyPreference(timerPreference: TimerPreference) {
        sharingKey?.let {
        }
    }
}
