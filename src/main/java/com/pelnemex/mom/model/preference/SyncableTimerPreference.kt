/*
 * Carries four timer settings, exposes them through TimerPreference getters, and round-trips them
 * through a Parcel as three longs followed by an int.
 */
package com.pelnemex.mom.model.preference

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit

/**
 * The defaults are 25, 3 and 10 minutes in milliseconds (1,500,000, 180,000 and 600,000), with
 * three short breaks.
 */
data class SyncableTimerPreference(
    val focusTime: Long = TimeUnit.MINUTES.toMillis(25),
    val shortBreakTime: Long = TimeUnit.MINUTES.toMillis(3),
    val longBreakTime: Long = TimeUnit.MINUTES.toMillis(10),
    val shortBreakCount: Int = 3
) : TimerPreference, Parcelable {

    // The TimerPreference getters, read from the fields above.
    override fun getRoundCount() = shortBreakCount
    override fun getFocusDuration() = focusTime
    override fun getShortBreakDuration() = shortBreakTime
    override fun getLongBreakDuration() = longBreakTime

    /**
     * This order must match createFromParcel, because a Parcel is read back in sequence with no
     * field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(focusTime)
        parcel.writeLong(shortBreakTime)
        parcel.writeLong(longBreakTime)
        parcel.writeInt(shortBreakCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyncableTimerPreference> {
        override fun createFromParcel(parcel: Parcel): SyncableTimerPreference {
            return SyncableTimerPreference(
                focusTime = parcel.readLong(),
                shortBreakTime = parcel.readLong(),
                longBreakTime = parcel.readLong(),
                shortBreakCount = parcel.readInt()
            )
        }

        /**
         * Android calls this to size arrays when unparcelling, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<SyncableTimerPreference?> {
            return arrayOfNulls(size)
        }
    }
}
