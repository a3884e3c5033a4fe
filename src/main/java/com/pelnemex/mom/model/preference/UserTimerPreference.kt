/*
 * Holds the same four fields as SyncableTimerPreference: durations in milliseconds plus a short
 * break count. They are read through TimerPreference getters and parcelled as three longs followed
 * by an int.
 */
package com.pelnemex.mom.model.preference

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit

/**
 * Every default duration is one minute (60,000 ms), with one short break.
 * TimerPreferences.loadFromPreferences relies on the long break default.
 */
data class UserTimerPreference(
    val focusTime: Long = TimeUnit.MINUTES.toMillis(1),
    val shortBreakTime: Long = TimeUnit.MINUTES.toMillis(1),
    val longBreakTime: Long = TimeUnit.MINUTES.toMillis(1),
    val shortBreakCount: Int = 1
) : TimerPreference, Parcelable {

    // The TimerPreference getters, read from the fields above.
    override fun getRoundCount() = shortBreakCount
    override fun getFocusDuration() = focusTime
    override fun getShortBreakDuration() = shortBreakTime
    override fun getLongBreakDuration() = longBreakTime

    /**
     * createFromParcel reads in this exact order. Reordering either side would swap values without
     * any error, because the three longs cannot be told apart by type.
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

    companion object CREATOR : Parcelable.Creator<UserTimerPreference> {
        override fun createFromParcel(parcel: Parcel): UserTimerPreference {
            return UserTimerPreference(
                focusTime = parcel.readLong(),
                shortBreakTime = parcel.readLong(),
                longBreakTime = parcel.readLong(),
                shortBreakCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserTimerPreference?> {
            return arrayOfNulls(size)
        }
    }
}
