/*
 * Holds one focus-list entry that a multi-type list adapter draws according to its type, and that
 * can be passed between Android components as a Parcel. writeToParcel writes the fields in
 * declaration order and CREATOR reads them back in exactly that order. Any field that is added,
 * removed or moved must change in both places, or every later field will be read wrongly. The
 * nullable weekday and isPomodoro are each written as a presence flag followed by the value, so
 * null survives the round trip.
 */
package com.pelnemex.mom.data.request

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

class FocusItemBean(
    val id: Int = 0,
    var type: Int = NORMAL_TYPE,
    var breakCount: Int = 0,
    var shortBreaksLeft: Int = 0,
    var focusTime: Int = 0,
    var simpleFocusTime: Int = 0,
    var pomodoroTime: Int = 0,
    var breakTime: Int = 0,
    var focusStart: Int = 0,
    var timingFocusEndTime: Int = 0,
    var focusCycle: Int = 0,
    var focusName: String = "",
    var weekday: MutableList<Int>? = ArrayList(),
    var isRemind: Boolean = true,
    var isOpenStatus: Boolean = true,
    var check: Boolean = false,
    var isPomodoro: Boolean? = false
) : MultiItemEntity, Parcelable {

    companion object {
        /**
         * These share values with FocusListRequest's constants, but ADD_TYPE has no counterpart
         * there.
         */
        const val NORMAL_TYPE = 1
        const val POMODORO_TYPE = 2
        const val TIMING_TYPE = 3
        const val ADD_TYPE = 4

        @JvmField
        val CREATOR = object : Parcelable.Creator<FocusItemBean> {
            override fun createFromParcel(parcel: Parcel): FocusItemBean {
                val id = parcel.readInt()
                val type = parcel.readInt()
                val breakCount = parcel.readInt()
                val shortBreaksLeft = parcel.readInt()
                val focusTime = parcel.readInt()
                val simpleFocusTime = parcel.readInt()
                val pomodoroTime = parcel.readInt()
                val breakTime = parcel.readInt()
                val focusStart = parcel.readInt()
                val timingFocusEndTime = parcel.readInt()
                val focusCycle = parcel.readInt()
                // The !! throws on a null string, but writeToParcel always writes the non-null
                // focusName, so parcels it produced are fine.
                val focusName = parcel.readString()!!

                var weekday: MutableList<Int>? = null
                // A flag of 0 leaves weekday null. Otherwise the count comes next, so flag 1, size
                // 2, then 1 and 3 gives [1, 3].
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    weekday = ArrayList<Int>(size)
                    // Counting down reads exactly size ints, and a size of 0 gives an empty list,
                    // which is kept distinct from null.
                    var i = size
                    while (i != 0) {
                        weekday.add(parcel.readInt())
                        i--
                    }
                }

                val isRemind = parcel.readInt() != 0
                val isOpenStatus = parcel.readInt() != 0
                val check = parcel.readInt() != 0

                var isPomodoro: Boolean? = null
                // A flag of 0 restores null, while a flag of 1 is followed by the value, with 1
                // meaning true.
                if (parcel.readInt() != 0) {
                    isPomodoro = (parcel.readInt() != 0)
                }

                // The arguments are positional, so they must follow the constructor's parameter
                // order.
                return FocusItemBean(
                    id, type, breakCount, shortBreaksLeft, focusTime,
                    simpleFocusTime, pomodoroTime, breakTime, focusStart, timingFocusEndTime, focusCycle, focusName, weekday, isRemind, isOpenStatus, check, isPomodoro
                )
            }

            override fun newArray(size: Int): Array<FocusItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * The adapter picks the layout from itemType, so setting type also changes how the item is
     * drawn.
     */
    override val itemType: Int get() = type

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(type)
        dest.writeInt(breakCount)
        dest.writeInt(shortBreaksLeft)
        dest.writeInt(focusTime)
        dest.writeInt(simpleFocusTime)
        dest.writeInt(pomodoroTime)
        dest.writeInt(breakTime)
        dest.writeInt(focusStart)
        dest.writeInt(timingFocusEndTime)
        dest.writeInt(focusCycle)
        dest.writeString(focusName)

        // 对于可空列表，我们写一个布尔标志来标记是否存在数据
        if (weekday != null) {
            dest.writeInt(1)
            // The size goes before the elements so the reader knows how many ints follow.
            dest.writeInt(weekday!!.size)
            for (day in weekday!!) {
                dest.writeInt(day)
            }
        } else {
            dest.writeInt(0)
        }

        // Booleans travel as 1 or 0 and are read back as != 0.
        dest.writeInt(if (isRemind) 1 else 0)
        dest.writeInt(if (isOpenStatus) 1 else 0)
        dest.writeInt(if (check) 1 else 0)

        // 对于可空Boolean
        if (isPomodoro != null) {
            dest.writeInt(1)
            dest.writeInt(if (isPomodoro!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }
}
