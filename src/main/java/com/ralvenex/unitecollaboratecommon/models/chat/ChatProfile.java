/*
 * Parcelable, so a chat identity can be put in intents and bundles. The parcel holds the id, name,
 * type ordinal and organization name in that order, and the Parcel constructor reads them back in
 * the same order.
 */
package com.ralvenex.unitecollaboratecommon.models.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An identity a user chats as: the person itself or one of the roles it holds (with the role's
 * organization name).
 */
public class ChatProfile implements Parcelable {

    public enum ChatProfileType { ROLE_ID, PERSONAL_USER_ID }

    public int id;
    public String profileName;
    public ChatProfileType chatProfileType;
    public String organizationName;

    public ChatProfile(int id, String profileName, ChatProfileType chatProfileType) {
        this(id, profileName, chatProfileType, null);
    }

    public ChatProfile(int id, String profileName, ChatProfileType chatProfileType, String organizationName) {
        this.id = id;
        this.profileName = profileName;
        this.chatProfileType = chatProfileType;
        this.organizationName = organizationName;
    }

    protected ChatProfile(Parcel in) {
        // The type travels as its ordinal, so reordering the enum constants changes what existing
        // parcels decode to. An ordinal out of range throws.
        this(in.readInt(), in.readString(), ChatProfileType.values()[in.readInt()], in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(profileName);
        // This must stay in step with the read order in the Parcel constructor. A null type fails
        // here.
        dest.writeInt(chatProfileType.ordinal());
        dest.writeString(organizationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatProfile> CREATOR = new Creator<ChatProfile>() {
        @Override
        public ChatProfile createFromParcel(Parcel in) {
            return new ChatProfile(in);
        }

        @Override
        public ChatProfile[] newArray(int size) {
            return new ChatProfile[size];
        }
    };
}
