/*
 * Wraps an immutable key, value and type triple that can be sent in a Parcel. writeToParcel writes
 * the three strings, and CREATOR reads them back by position into the constructor.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An Axess parameter (key, value and type) from the identity provider; sent as a login broadcast
 * extra.
 */
public class Parameter implements Parcelable {
    private final String key;
    private final String value;
    /**
     * The type is written to and read from the parcel, but no getter exposes it.
     */
    private final String type;

    public Parameter(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    /** The parameter's name, which is its key. */
    public String getName() {
        return key;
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
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(type);
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three readString calls fill key,
            // value and type in the order writeToParcel wrote them.
            return new Parameter(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
