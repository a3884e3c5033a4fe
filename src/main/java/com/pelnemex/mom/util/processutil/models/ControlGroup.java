/*
 * Carries a control-group entry made of a numeric hierarchy id, a subsystems string and a path,
 * and passes it between components as a Parcelable. The only constructor reads from a Parcel, so
 * instances come from CREATOR or a subclass. Reading and writing use the same order: int,
 * subsystems, then path. Changing one order without the other would mix up the fields. toString
 * joins the fields with colons, for example "3:cpu:/bg".
 */
package com.pelnemex.mom.util.processutil.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlGroup implements Parcelable {
    public static final Parcelable.Creator<ControlGroup> CREATOR = new Parcelable.Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel parcel) {
            return new ControlGroup(parcel);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };
    public final String cgroupPath;
    public final int hierarchyId;
    public final String subsystems;

    protected ControlGroup(Parcel parcel) {
        this.hierarchyId = parcel.readInt();
        this.subsystems = parcel.readString();
        this.cgroupPath = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("%d:%s:%s", new Object[]{this.hierarchyId, this.subsystems, this.cgroupPath});
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match the constructor's reads.
        parcel.writeInt(this.hierarchyId);
        parcel.writeString(this.subsystems);
        parcel.writeString(this.cgroupPath);
    }
}
