/*
 * Pairs a path with text that was already read, so it is a File whose content travels with it
 * through a Parcel. Only the absolute path and the content are written, in that order, and the
 * constructor reads them back in the same order. length reports the number of characters in
 * content rather than the size on disk, so it needs no filesystem access.
 */
package com.pelnemex.mom.util.processutil.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ProcFile extends File implements Parcelable {
    public static final Parcelable.Creator<ProcFile> CREATOR = new Parcelable.Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel parcel) {
            return new ProcFile(parcel);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };
    public final String content;

    protected ProcFile(Parcel parcel) {
        super(parcel.readString());
        this.content = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long length() {
        // This is a count of chars, not bytes, and content must not be null.
        return this.content.length();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.getAbsolutePath());
        parcel.writeString(this.content);
    }
}
