/*
 * Wraps either a user or a team as one chat recipient, recording the wrapped class, its id and a
 * display name at construction. Identity is the pair of class and id, so a user and a team with
 * the same id are different recipients in equals, hashCode and getTag. The object moves between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must write and
 * read the same fields in the same order.
 */
package com.ralvenex.collaboration_chat.models.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.models.users.User;

import java.util.Objects;

public class ChatRecipient implements Parcelable {

    /**
     * Rebuilds recipients from a Parcel through the protected constructor, as the Parcelable
     * contract requires.
     */
    public static final Creator<ChatRecipient> CREATOR = new Creator<ChatRecipient>() {
        @Override
        public ChatRecipient createFromParcel(Parcel in) {
            return new ChatRecipient(in);
        }

        @Override
        public ChatRecipient[] newArray(int size) {
            return new ChatRecipient[size];
        }
    };

    //*********************
    //* PRIVATE ATTRIBUTES
    //*********************

    private Class type;
    private int id;
    private User user;
    private Team team;
    private String displayName;

    //****************
    //* Constructors
    //****************

    public ChatRecipient(User user) {
        // On a null user every field keeps its default (type null, id 0, no user or team), so
        // isUser and isTeam both return false.
        if (user == null) {
            return;
        }
        this.user = user;
        type = User.class;
        id = user.getId();
        this.displayName = user.getUserFullName();
    }

    /**
     * The team must not be null, since its id and name are read at once.
     */
    public ChatRecipient(Team team) {
        this.team = team;
        type = Team.class;
        id = team.getId();
        this.displayName = team.getName();
    }

    protected ChatRecipient(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: class name, id, user, team, display
        // name.
        String typeName = in.readString();
        try {
            // If the class cannot be loaded, the error is only printed and type stays null while
            // the remaining fields are still read.
            type = Class.forName(typeName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.id = in.readInt();
        // User and team are both written even when null, so one of these two reads normally yields
        // null.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.team = in.readParcelable(Team.class.getClassLoader());
        this.displayName = in.readString();
    }

    //**************************
    //* STANDARD METHODS OVERRIDES
    //**************************

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatRecipient)) return false;
        ChatRecipient otherRecipient = (ChatRecipient) o;
        // Compares only id and type; user, team and display name are ignored, so two recipients
        // built from different User objects with the same id are equal.
        return this.id == otherRecipient.id &&
                Objects.equals(this.type, otherRecipient.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping both consistent for hash-based
        // collections.
        return Objects.hash(type, id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class as its name, which the Parcel constructor turns back into a Class with
        // Class.forName.
        dest.writeString(type.getName());
        dest.writeInt(id);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(team, flags);
        dest.writeString(displayName);
    }


    @Override
    public String toString() {
        // Prefers the user's full name, then the team name, and falls back to Object.toString when
        // neither is set.
        if (user != null) {
            return user.getUserFullName();
        } else if (team != null) {
            return team.getName();
        }
        return super.toString();
    }

    //*******************
    //* PUBLIC ACCESSORS
    //*******************

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        // Fully qualified class name plus id, e.g.
        // "com.ralvenex.collaboration_chat.models.users.User" + 5 ends in "User5". This keeps user
        // and team tags with the same id apart.
        return type.getName() + id;
    }

    public Team getTeam() {
        return team;
    }

    public Class getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    //***************
    //* PUBLIC LOGIC
    //***************

    public boolean isAdvancedRecipient() {
        // A team always counts as advanced; a user counts only if its own isAdvancedUser says so;
        // a recipient with neither returns false.
        return isTeam() || (isUser() && this.user.isAdvancedUser());
    }

    public boolean isTeam() {
        return team != null;
    }

    public boolean isUser() {
        return user != null;
    }
}
