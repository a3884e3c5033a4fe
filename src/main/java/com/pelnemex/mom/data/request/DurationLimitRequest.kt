/*
 * Holds one usage limit: app package names, dailyDuration, dailyLightenCount, weekdays, payment
 * fields and the current package. It is Parcelable so Android can pass it between components. The
 * Parcel constructor reads values back strictly in the order writeToParcel writes them.
 */
package com.pelnemex.mom.data.request

import android.os.Parcel
import android.os.Parcelable

class DurationLimitRequest(val id: Int = 0,
                           var name: String = "",
                           /**
                            * 应用包名列表
                            */
                           val apps: MutableList<String> = mutableListOf(),
                           var dailyDuration: Int = 0,
                           var dailyLightenCount: Int = 0,
                           var weekday: MutableList<Int> = mutableListOf(),

                           var payTime: Long = 0L,

                           var updateTime: Long = 0L,
                           var currentAppPackageName: String = "",
                           var isPay: Boolean  = false

) : Parcelable {
    /**
     * Reads in the same sequence writeToParcel uses; each !! throws NullPointerException if a
     * string or list was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readInt(),
        mutableListOf<Int>().apply {
            // weekday is stored as a count followed by that many ints, so [1, 3] travels as 2, 1,
            // 3.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readInt())
            }
        },
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeStringList(apps)
        parcel.writeInt(dailyDuration)
        parcel.writeInt(dailyLightenCount)
        parcel.writeInt(weekday.size) // Write the number of elements first
        weekday.forEach {
            parcel.writeInt(it) // Then write each element
        }
        parcel.writeLong(payTime)

        parcel.writeLong(updateTime)
        parcel.writeString(currentAppPackageName)
        // The Boolean travels as an int, 1 or 0; reading treats any nonzero value as true.
        parcel.writeInt(if (isPay) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework can find it; newArray returns slots that start as
     * null.
     */
    companion object CREATOR : Parcelable.Creator<DurationLimitRequest> {
        override fun createFromParcel(parcel: Parcel): DurationLimitRequest {
            return DurationLimitRequest(parcel)
        }

        override fun newArray(size: Int): Array<DurationLimitRequest?> {
            return arrayOfNulls(size)
        }
    }

}
