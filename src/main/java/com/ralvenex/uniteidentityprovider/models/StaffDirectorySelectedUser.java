/*
 * Packs a picked user's first name, last name and numeric id into a Parcelable so it can travel in
 * an intent. The fields are fixed at construction and are read back in the order they were
 * written.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user picked in the staff directory, handed back to the caller in the result intent.
 */
public class StaffDirectorySelectedUser implements Parcelable {
    private final String firstName;
    private final String lastName;
    private final Integer id;

    public StaffDirectorySelectedUser(String firstName, String lastName, Integer id) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        // writeValue tags the Integer with its type, so a null id survives the round trip. In
        // CREATOR, readValue then returns either null or an Integer for the cast.
        dest.writeValue(id);
    }

    public static final Creator<StaffDirectorySelectedUser> CREATOR = new Creator<StaffDirectorySelectedUser>() {
        @Override
        public StaffDirectorySelectedUser createFromParcel(Parcel in) {
            return new StaffDirectorySelectedUser(in.readString(), in.readString(), (Integer) in.readValue(Integer.class.getClassLoader()));
        }

        @Override
        public StaffDirectorySelectedUser[] newArray(int size) {
            return new StaffDirectorySelectedUser[size];
        }
    };
}
