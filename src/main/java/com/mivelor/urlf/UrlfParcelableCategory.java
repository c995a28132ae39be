/*
 * Wraps an SDK Category as a Parcelable so categories can be sent inside intents, with CREATOR
 * rebuilding each wrapper from a Parcel through the private constructor.
 */
package com.mivelor.urlf;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivelor.sdk.Category;

/**
 * Implements a parcelable class for the Category object class of the SDK.
 * Allows sending categories within intents.
 */
class UrlfParcelableCategory implements Parcelable {
    private Category mCat;

    public static final Parcelable.Creator<UrlfParcelableCategory> CREATOR
            = new Parcelable.Creator<UrlfParcelableCategory>() {
        public UrlfParcelableCategory createFromParcel(Parcel in) {
            return new UrlfParcelableCategory(in);
        }

        public UrlfParcelableCategory[] newArray(int size) {
            return new UrlfParcelableCategory[size];
        }
    };

    /**
     * Reads the int code, then name, then description, mirroring the write order in writeToParcel;
     * changing either side alone would misassign the two strings or fail decoding.
     */
    private UrlfParcelableCategory(Parcel in) {
        mCat = new Category(in.readInt(), in.readString(), in.readString());
    }

    UrlfParcelableCategory(Category c) {
        mCat = c;
    }

    Category getCategory() {
        return mCat;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int arg1) {
        out.writeInt(mCat.getCategory());
        out.writeString(mCat.getName());
        out.writeString(mCat.getDescription());
    }
}
