package com.pelnemex.mom.data.response

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

data class AppUsage(
    var appIcon: Drawable? = null,
    var appName: String,
    var usagePercentage: Int = 0,
    var usageDuration: String = "0",
    var packageName: String = ""
) : Parcelable {
    /**
     * Fields are written in constructor order, and createFromParcel must read them back in exactly
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The icon goes through writeValue, so it is written first and read back first.
        parcel.writeValue(appIcon)
        parcel.writeString(appName)
        parcel.writeInt(usagePercentage)
        parcel.writeString(usageDuration)
        parcel.writeString(packageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppUsage> {
        /**
         * The !! reads hold because every string written is a non-null property.
         */
        override fun createFromParcel(parcel: Parcel): AppUsage {
            return AppUsage(
                parcel.readValue(Drawable::class.java.classLoader) as Drawable?,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppUsage?> {
            return arrayOfNulls(size)
        }
    }
}
