/*
 * Carries one name and value pair across process or intent boundaries as a Parcelable:
 * writeToParcel writes the two strings and CREATOR rebuilds an instance by reading them back in
 * the same order.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An application parameter (name and value) from the identity provider; sent as a login broadcast
 * extra.
 */
public class ApplicationParameters implements Parcelable {
    private final String name;
    private final String value;

    public ApplicationParameters(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in createFromParcel must match this write order, name before value;
        // swapping either side would give each field the other's string.
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<ApplicationParameters> CREATOR = new Creator<ApplicationParameters>() {
        @Override
        public ApplicationParameters createFromParcel(Parcel in) {
            return new ApplicationParameters(in.readString(), in.readString());
        }

        @Override
        public ApplicationParameters[] newArray(int size) {
            return new ApplicationParameters[size];
        }
    };
}
