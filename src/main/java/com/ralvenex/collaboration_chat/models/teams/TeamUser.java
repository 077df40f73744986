/*
 * Models one team member that Gson decodes and Android parcels carry, with equality and hashing
 * based on id alone. Team uses an id-only instance as a search key, and uses the copy constructor
 * to attach a display role name without touching the member's other fields. The two Context-taking
 * methods look up the signed-in user's id and, on a match, return HTML markup instead of the plain
 * name.
 */
package com.ralvenex.collaboration_chat.models.teams;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.google.gson.annotations.SerializedName;

import app.resources.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TeamUser implements Parcelable {

    public static final Creator<TeamUser> CREATOR = new Creator<TeamUser>() {
        @Override
        public TeamUser createFromParcel(Parcel in) {
            return new TeamUser(in);
        }

        @Override
        public TeamUser[] newArray(int size) {
            return new TeamUser[size];
        }
    };

    @SerializedName("AssignmentRoleIds")
    private List<Integer> assignmentRoleIds;
    @SerializedName("CallId")
    private String callId;
    @SerializedName("FirstName")
    private String firstName;
    /**
     * Boxed so the parcel can keep three states: null, true and false.
     */
    @SerializedName("HasCollaborationClaim")
    private Boolean hasCollaborationClaim;
    @SerializedName("Id")
    private Integer id;
    @SerializedName("LastName")
    private String lastName;
    /**
     * Not annotated. It is set by the copy constructor or read from a parcel, and holds one role
     * name or a comma-separated list built by Team.
     */
    private String roleName;

    /**
     * Leaves every other field null, which is enough for equals, contains and indexOf lookups by
     * id.
     */
    public TeamUser(int id) {
        this.id = id;
    }

    /**
     * Check if IDs are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamUser)) {
            return false;
        }
        TeamUser teamUser = (TeamUser) obj;
        // Objects.equals lets two users with null ids count as equal instead of throwing.
        return Objects.equals(id, teamUser.id);
    }

    protected TeamUser(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.callId = in.readString();
        // A fresh list is needed because readList appends into it.
        this.assignmentRoleIds = new ArrayList<>();
        in.readList(assignmentRoleIds, Integer.class.getClassLoader());
        byte tmpHasCollaborationClaim = in.readByte();
        // Decodes the byte written by writeToParcel: 0 means null, 1 means true, and any other
        // value, namely 2, means false.
        hasCollaborationClaim = tmpHasCollaborationClaim == 0 ? null : tmpHasCollaborationClaim == 1;
        this.roleName = in.readString();
    }

    public List<Integer> getAssignmentRoleIds() {
        return assignmentRoleIds;
    }

    public String getCallId() {
        return callId;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getHasCollaborationClaim() {
        return hasCollaborationClaim;
    }

    public Integer getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setAssignmentRoleIds(List<Integer> assignmentRoleIds) {
        this.assignmentRoleIds = assignmentRoleIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Plain first and last name; a missing part prints as null.
        return firstName + " " + lastName;
    }

    public String toStringWithName(Context context) {
        // Compares id with the value from CommonSharedPreferencesManager.getInstance(context).getUserId(). On a
        // match the result is HTML markup with the me_with_colon label before the name, so callers
        // must render it as HTML.
        if (id.equals(CommonSharedPreferencesManager.getInstance(context).getUserId())) {
            return "<font color='#19838C'><b>" + context.getString(StringResources.me_with_colon) + "</b> " + firstName + " " + lastName + "</font>";
        } else {
            return firstName + " " + lastName;
        }
    }

    public String toStringWithRole(Context context) {
        // On a match, returns only the bold, colored me label with no name; otherwise returns the
        // plain name. Throws NullPointerException when id is null.
        if (id.equals(CommonSharedPreferencesManager.getInstance(context).getUserId())) {
            return "<b><font color='#19838C'>" + context.getString(StringResources.me) + "</font></b>";

        } else {
            return firstName + " " + lastName;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(id);
        }
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.callId);
        parcel.writeList(this.assignmentRoleIds);
        // Writes 0 for null, 1 for true and 2 for false, matching the decode in the parcel
        // constructor.
        parcel.writeByte((byte) (hasCollaborationClaim == null ? 0 : hasCollaborationClaim ? 1 : 2));
        parcel.writeString(this.roleName);
    }

    /**
     * Copies fields one by one but shares the same assignmentRoleIds list with the source; the
     * copy keeps the id, so it equals the source.
     */
    public TeamUser(TeamUser teamUser, String roleName) {
        this.id = teamUser.id;
        this.firstName = teamUser.firstName;
        this.lastName = teamUser.lastName;
        this.callId = teamUser.callId;
        this.assignmentRoleIds = teamUser.assignmentRoleIds;
        this.hasCollaborationClaim = teamUser.hasCollaborationClaim;

        this.roleName = roleName;
    }
}
