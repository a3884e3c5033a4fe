/*
 * Holds one focus duration choice for a multi-type list, where type marks a normal or an add
 * entry, and carries it through parcels. writeToParcel and Creator.createFromParcel must keep the
 * same order: duration, type, then check.
 */
package com.pelnemex.mom.data.response

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class FocusDurationResponse(
    val duration: Int,
    val type: Int = NORMAL_TYPE,
    var check: Boolean = false
) : MultiItemEntity, Parcelable {
    override val itemType: Int get() {
        return type
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
        parcel.writeInt(type)
        // The flag is written as 1 or 0 and read back with nonzero meaning true.
        parcel.writeInt(if (check) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FocusDurationResponse> {
        override fun createFromParcel(parcel: Parcel): FocusDurationResponse {
            return FocusDurationResponse(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FocusDurationResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val NORMAL_TYPE = 0
        const val ADD_TYPE = 1

        @JvmField
        val CREATOR: Parcelable.Creator<FocusDurationResponse> = Creator()
    }
}
