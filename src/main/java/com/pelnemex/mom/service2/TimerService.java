/*
 * Declares the timer service contract: an id, registering preference, status and completion
 * callbacks under a timer id, pushing preferences and statuses, and release. DefaultImpls forwards
 * to registerTimerUpdate after replacing some listeners with null, chosen by bits of an int mask.
 * A caller can therefore leave out listeners it does not need.
 */
package com.pelnemex.mom.service2;

import com.pelnemex.mom.model.PomodoroStatus;
import com.pelnemex.mom.model.preference.TimerPreference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface TimerService {

    String getTimerId();

    void registerTimerUpdate(
            String timerId,
            Function2<? super TimerPreference, ? super String, Unit> preferenceListener,
            Function1<? super PomodoroStatus, Unit> statusListener,
            Function0<Unit> completeListener
    );

    void applyPreference(TimerPreference holder);

    void notifyStatus(PomodoroStatus status);

    void release();

    final class DefaultImpls {
        // Listeners whose bit is set in the mask fall back to null.
        public static void registerTimerUpdate(
                TimerService service,
                String timerId,
                Function2<? super TimerPreference, ? super String, Unit> preferenceListener,
                Function1<? super PomodoroStatus, Unit> statusListener,
                Function0<Unit> completeListener,
                int mask,
                Object obj
        ) {
            // Only a null obj registers anything; any other value throws before the service is
            // reached.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerTimerUpdate");
            } else {
                // Bit 2 clears preferenceListener, bit 4 statusListener and bit 8
                // completeListener, while timerId passes through whatever the mask. For example,
                // mask 10 (8 plus 2) keeps only statusListener.
                if ((mask & 2) != 0) {
                    preferenceListener = null;
                }

                if ((mask & 4) != 0) {
                    statusListener = null;
                }

                if ((mask & 8) != 0) {
                    completeListener = null;
                }

                service.registerTimerUpdate(timerId, preferenceListener, statusListener, completeListener);
            }
        }
    }
}
