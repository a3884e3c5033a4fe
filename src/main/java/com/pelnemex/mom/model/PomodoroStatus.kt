/*
 * Holds a snapshot of the timer (the current phase, the time balance, the short breaks left and
 * whether it is paused) and writes it to a Parcel and reads it back field by field in one fixed
 * order.
 */
package com.pelnemex.mom.model

import android.os.Parcel
import android.os.Parcelable

data class PomodoroStatus(
    val pomodoroState: PomodoroState = PomodoroState.Focus,
    val balanceTime: Long = 0L,
    val shortBreaksLeft: Int = 0,
    val isPause: Boolean = false) : Parcelable{

    /**
     * The order must match createFromParcel: the state name, the balance, the breaks left, then
     * the pause flag stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pomodoroState.name)
        parcel.writeLong(balanceTime)
        parcel.writeInt(shortBreaksLeft)
        parcel.writeInt(if (isPause) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PomodoroStatus> {
        override fun createFromParcel(parcel: Parcel): PomodoroStatus {
            // valueOf throws if the stored name matches no PomodoroState constant.
            return PomodoroStatus(
                pomodoroState = PomodoroState.valueOf(parcel.readString()!!),
                balanceTime = parcel.readLong(),
                shortBreaksLeft = parcel.readInt(),
                isPause = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PomodoroStatus?> {
            return arrayOfNulls(size)
        }
    }
}
