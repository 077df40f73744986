/*
 * Describes one assignment role of a team; Gson fills it from JSON, and it is passed between
 * Android components as a Parcelable. teamUsers is not part of the JSON mapping, and
 * Team.getAssignmentRolesWithUsers attaches members through setTeamUsers. The parcel constructor
 * and writeToParcel must keep the same field order, or values are read into the wrong fields.
 */
package com.ralvenex.collaboration_chat.models.teams;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AssignmentRole implements Parcelable {

    public static final Creator<AssignmentRole> CREATOR = new Creator<AssignmentRole>() {
        @Override
        public AssignmentRole createFromParcel(Parcel in) {
            return new AssignmentRole(in);
        }

        @Override
        public AssignmentRole[] newArray(int size) {
            return new AssignmentRole[size];
        }
    };

    @SerializedName("AssignmentRoleType")
    private String assignmentRoleType;

    @SerializedName("Id")
    private Integer id;

    @SerializedName("Name")
    private String name;

    @SerializedName("OrganizationId")
    private String organizationId;

    @SerializedName("UserRoleId")
    private String userRoleId;

    @SerializedName("VoiceNumber")
    private String voiceNumber;

    /**
     * Not annotated. Team fills it through setTeamUsers, and it stays null until then or until the
     * object is read from a parcel.
     */
    private List<TeamUser> teamUsers;

    /**
     * Placeholder with id -1 and an empty name; Team uses it as the bucket for users who have no
     * role.
     */
    public AssignmentRole() {
        id = -1;
        name = "";
    }

    protected AssignmentRole(Parcel in) {
        // A leading byte flags whether id is present, so a null id survives the round trip instead
        // of being written as an int.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        this.name = in.readString();
        this.organizationId = in.readString();
        this.assignmentRoleType = in.readString();
        this.userRoleId = in.readString();
        this.voiceNumber = in.readString();
        // readList appends into the list it is given, so a fresh list is needed here.
        this.teamUsers = new ArrayList<>();
        in.readList(this.teamUsers, TeamUser.class.getClassLoader());

    }

    public String getAssignmentRoleType() {
        return assignmentRoleType;
    }


    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public List<TeamUser> getTeamUsers() {
        return teamUsers;
    }

    public String getUserRoleId() {
        return userRoleId;
    }

    public String getVoiceNumber() {
        return voiceNumber;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTeamUsers(List<TeamUser> teamUsers) {
        this.teamUsers = teamUsers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(id);
        }
        parcel.writeString(this.name);
        parcel.writeString(this.organizationId);
        parcel.writeString(this.assignmentRoleType);
        parcel.writeString(this.userRoleId);
        parcel.writeString(this.voiceNumber);
        parcel.writeList(this.teamUsers);
    }
}
