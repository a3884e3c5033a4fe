/*
 * Models one plan entry for a multi-type list and lets it pass through a Parcel. writeToParcel and
 * the private Parcel constructor must handle fields in the same order, and CREATOR rebuilds items
 * through that constructor.
 */
package com.pelnemex.mom.data.response

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

class PlanResponse(
    val type: Int,
    val id: Int = 0,
    val title: String = "",
    val time: String = "",
    var isDone: Int = 0,
    val day: String = "",
): MultiItemEntity,Parcelable {
    /**
     * The row's view type is simply type, expected to be one of the constants below.
     */
    override val itemType get()=type

    companion object {
        const val NORMAL_TYPE = 0
        const val COMPLETE_TYPE = 1
        const val ADD_TYPE = 2

        @JvmField
        val CREATOR: Parcelable.Creator<PlanResponse> = object : Parcelable.Creator<PlanResponse> {
            override fun createFromParcel(source: Parcel) = PlanResponse(source)
            override fun newArray(size: Int) = arrayOfNulls<PlanResponse>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(type)
            writeInt(id)
            writeString(title)
            writeString(time)
            writeInt(isDone)
            writeString(day)
        }
    }

    override fun describeContents()=0

    /**
     * Reads in writeToParcel's order: type, id, title, time, isDone, day; a null string fails at
     * the !!.
     */
    private constructor(parcel: Parcel): this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
         parcel.readInt(),
        parcel.readString()!!,
    )
}
