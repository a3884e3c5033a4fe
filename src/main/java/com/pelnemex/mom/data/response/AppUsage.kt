/*
 * Carries one app's icon, name, usage percentage, duration text and package name between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: icon, name, percentage, duration, then package name.
 */
package com.pelnemex.mom.data.response

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.drawable.toBitmap

data class AppUsage(
    var appIcon: Drawable? = null,
    var appName: String,
    var usagePercentage: Int = 0,
    var usageDuration: String = "0",
    var packageName: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A drawable cannot be parcelled, so the icon is written first as a bitmap and read back first.
        parcel.writeParcelable(appIcon?.toBitmap(), flags)
        parcel.writeString(appName)
        parcel.writeInt(usagePercentage)
        parcel.writeString(usageDuration)
        parcel.writeString(packageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppUsage> {
        override fun createFromParcel(parcel: Parcel): AppUsage {
            // A null icon is written as a null bitmap and read back as a null icon. The !! on each
            // string holds because the writer only stores non-null properties, but a parcel from
            // another writer would throw here.
            return AppUsage(
                parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)?.let { BitmapDrawable(Resources.getSystem(), it) },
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
