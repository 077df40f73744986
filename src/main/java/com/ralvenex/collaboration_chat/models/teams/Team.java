/*
 * Models a collaboration team that Gson decodes and Android parcels carry, and derives views of
 * its members for display. Membership checks go through TeamUser equality, which compares ids
 * only, so a TeamUser built from just an id works as a lookup key. Several methods match each
 * user's role id list against the role ids, either grouping users under roles or copying users
 * with a role name attached. Methods that walk users assume that list is non-null.
 */
package com.ralvenex.collaboration_chat.models.teams;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Team implements Parcelable {

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
    @SerializedName("AssignmentRoles")
    private List<AssignmentRole> assignmentRoles;
    @SerializedName("AssignmentTeamId")
    private int assignmentTeamId;
    @SerializedName("CallId")
    private String callId;
    @SerializedName("Description")
    private String description;
    @SerializedName("DiversionMaxLevelReached")
    private boolean diversionMaxLevelReached;
    @SerializedName("EnableExternalTeamChat")
    private boolean enableExternalTeamChat;
    @SerializedName("EnableInternalTeamChat")
    private boolean enableInternalTeamChat;
    /**
     * Final, and the only input to equals and hashCode, so two Team objects with the same id count
     * as one in sets and lists.
     */
    @SerializedName("Id")
    private final Integer id;
    @SerializedName("Name")
    private final String name;
    @SerializedName("SendKind")
    private String sendKind;
    @SerializedName("Users")
    private List<TeamUser> users;

    /**
     * Builds a bare team; users and assignmentRoles stay null, so any method that iterates users
     * throws NullPointerException on such an instance.
     */
    public Team(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected Team(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        this.name = in.readString();
        this.callId = in.readString();
        this.description = in.readString();
        // Fresh lists are needed because readList appends into the list it is given.
        this.users = new ArrayList<>();
        in.readList(this.users, TeamUser.class.getClassLoader());
        this.diversionMaxLevelReached = in.readByte() != 0;
        this.sendKind = in.readString();
        this.assignmentTeamId = in.readInt();
        this.enableInternalTeamChat = in.readByte() != 0;
        this.enableExternalTeamChat = in.readByte() != 0;
        this.assignmentRoles = new ArrayList<>();
        in.readList(this.assignmentRoles, AssignmentRole.class.getClassLoader());
    }

    /**
     * Check if a given user belongs to the team.
     *
     * @param userId The id of the user
     * @return True if the user belongs to the team, or false if not.
     */
    public boolean belongsToTeam(int userId) {
        // users.contains uses TeamUser.equals, which compares only ids, so a temporary TeamUser
        // that holds just the id is enough to find the member.
        return users.contains(new TeamUser(userId));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Team)) {
            return false;
        }
        Team team = (Team) obj;
        // A team whose id is null throws NullPointerException here.
        return id.equals(team.id);
    }


    /**
     * Get Advanced Users of the team
     */
    public List<TeamUser> getAdvancedUsers() {
        List<TeamUser> advancedUsers = new ArrayList<>();
        for (TeamUser teamUser : users) {
            // getHasCollaborationClaim returns Boolean, so a user with a null claim throws
            // NullPointerException when the value is unboxed in this test.
            if (teamUser.getHasCollaborationClaim()) {
                advancedUsers.add(teamUser);
            }
        }

        return advancedUsers;
    }

    /**
     * Get Advanced users Ids of the team
     *
     * @return usersId
     */

    public List<Integer> getAdvancedUsersIds() {
        List<Integer> usersIds = new ArrayList<>();
        for (TeamUser teamUser : users) {
            if (teamUser.getHasCollaborationClaim()) {
                usersIds.add(teamUser.getId());
            }
        }

        return usersIds;
    }

    /**
     * Get the assignment role of the team users
     *
     * @return List<AssignmentRole>
     */
    public List<AssignmentRole> getAssignmentRolesWithUsers() {
        // Copies the list but not the roles in it, so setTeamUsers below changes the
        // AssignmentRole objects this team holds; each later call replaces every role's users
        // again.
        List<AssignmentRole> assignmentRolesList = new ArrayList<>(assignmentRoles);

        for (AssignmentRole assignmentRole : assignmentRolesList) {
            List<TeamUser> teamUsersList = new ArrayList<>();
            for (TeamUser teamUser : users) {
                if (teamUser.getAssignmentRoleIds() != null) {
                    // contains compares with Integer.equals, so role ids match by value. With
                    // roles A id 1 and B id 2 and users u1 [1], u2 [1, 2] and u3 [], A gets u1 and
                    // u2, and B gets u2.
                    if (teamUser.getAssignmentRoleIds().contains(assignmentRole.getId())) {
                        teamUsersList.add(teamUser);
                    }
                }
            }
            assignmentRole.setTeamUsers(teamUsersList);
        }

        // The -1 placeholder collects users whose role id list is null or empty. In the example
        // above it holds u3, and it is appended last only when such users exist.
        AssignmentRole assignmentRole = new AssignmentRole();
        List<TeamUser> usersWithoutRole = new ArrayList<>();
        for (TeamUser teamUser : users) {
            // Only users with no role ids land here, so a user whose ids match no listed role
            // appears in no group at all.
            if (teamUser.getAssignmentRoleIds() == null || teamUser.getAssignmentRoleIds().isEmpty()) {
                usersWithoutRole.add(teamUser);
            }
        }

        if (!usersWithoutRole.isEmpty()) {
            assignmentRole.setTeamUsers(usersWithoutRole);
            assignmentRolesList.add(assignmentRole);
        }

        return assignmentRolesList;
    }

    /**
     * Get assignment team id number
     *
     * @return The assignment team id number
     */

    public int getAssignmentTeamId() {
        return assignmentTeamId;
    }

    public String getCallId() {
        return callId;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfAdvancedUsersInTeam() {
        int advancedUsers = 0;
        for (TeamUser teamUser : users) {
            if (teamUser.getHasCollaborationClaim()) {
                advancedUsers++;
            }
        }

        return advancedUsers;
    }

    public String getSendKind() {
        return sendKind;
    }

    public List<TeamUser> getUsers() {
        return users;
    }

    public List<Integer> getUsersIds() {
        List<Integer> usersIds = new ArrayList<>();
        for (TeamUser teamUser : users) {
            usersIds.add(teamUser.getId());
        }

        return usersIds;
    }

    /**
     * Get the users ordered by assignment role settings
     *
     * @return List of teamUser
     */

    public List<TeamUser> getUsersOrderedByRoles() {
        List<TeamUser> teamUsers = new ArrayList<>();

        // Output is grouped by role in assignmentRoles order, and a user with two roles appears
        // twice, with each copy carrying one role's name.
        if (assignmentRoles != null) {
            for (AssignmentRole assignmentRole : assignmentRoles) {
                for (TeamUser teamUser : users) {
                    if (teamUser.getAssignmentRoleIds() != null) {
                        if (teamUser.getAssignmentRoleIds().contains(assignmentRole.getId())) {
                            // Each copy keeps the original's id, so it still equals the original
                            // under TeamUser.equals.
                            teamUsers.add(new TeamUser(teamUser, assignmentRole.getName()));
                        }
                    }
                }
            }
        }

        //add the user without role assigned
        for (TeamUser teamUser : users) {
            if (teamUser.getAssignmentRoleIds() == null || teamUser.getAssignmentRoleIds().isEmpty()) {
                // Users without a role come after all the role groups, each with an empty role
                // name.
                teamUsers.add(new TeamUser(teamUser, ""));
            }
        }

        return teamUsers;
    }

    /**
     * Get the users ordered by team roles settings
     *
     * @return List of teamUser
     */

    public List<TeamUser> getUsersOrderedByTeamRoles() {
        List<TeamUser> teamUsers = new ArrayList<>();
        for (TeamUser teamUser : users) {
            // Produces one entry per user that has roles, in users order, unlike
            // getUsersOrderedByRoles, which groups by role.
            if (teamUser.getAssignmentRoleIds() != null && teamUser.getAssignmentRoleIds().size() > 0) {
                String roleNameListAsString = "";
                for (int assignmentRoleId : teamUser.getAssignmentRoleIds()) {

                    for (AssignmentRole role : assignmentRoles) {
                        // role.getId() is unboxed for the int comparison, so a role with a null id
                        // throws NullPointerException.
                        if (role.getId() == assignmentRoleId) {
                            roleNameListAsString += role.getName() + ", ";
                        }
                    }
                }

                if (!TextUtils.isEmpty(roleNameListAsString)) {
                    // Drops the trailing separator. Ids [2, 1] with roles A id 1 and B id 2 build
                    // B, A followed by a comma and space, which is trimmed to B, A. Ids that match
                    // no role leave an empty name.
                    roleNameListAsString = roleNameListAsString.substring(0, roleNameListAsString.length() - 2);
                }
                teamUsers.add(new TeamUser(teamUser, roleNameListAsString));
            }
        }

        //add the user without role assigned
        for (TeamUser teamUser : users) {
            if (teamUser.getAssignmentRoleIds() == null || teamUser.getAssignmentRoleIds().isEmpty()) {
                teamUsers.add(new TeamUser(teamUser, ""));
            }
        }

        return teamUsers;
    }

    /**
     * Users as string.
     *
     * @param loggedInUserId The id of the logged in user
     * @return User as string.
     */
    public String getUsersToString(Context context, int loggedInUserId) {
        // Puts the logged-in user first, rendered by toStringWithRole as an HTML me label, then
        // each other member as first and last name, separated by commas.
        if (belongsToTeam(loggedInUserId)) {
            // indexOf finds the member by id equality, and belongsToTeam above guarantees the
            // index is not -1.
            TeamUser loggedInUser = users.get(users.indexOf(new TeamUser(loggedInUserId)));
            StringBuilder sb = new StringBuilder(loggedInUser.toStringWithRole(context) + ", ");

            for (TeamUser user : users) {
                if (!user.equals(loggedInUser)) {
                    sb.append(user).append(", ");
                }
            }

            // The builder always holds at least the logged-in user's entry and its separator, so
            // removing two characters never goes below zero.
            sb = new StringBuilder(sb.substring(0, sb.length() - 2)); //we add this to remove the last ", " paired
            return sb.toString();
        } else {
            // List.toString joins elements with a comma and space inside brackets, so removing the
            // brackets leaves First Last, First Last. An empty team gives an empty string.
            return users.toString().replace("[", "").replace("]", "");
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isDiversionMaxLevelReached() {
        return diversionMaxLevelReached;
    }

    public boolean isEmptyAdvancedUsers() {
        return getAdvancedUsers().isEmpty();
    }

    public boolean isEmptyUsers() {
        return users.isEmpty();
    }

    public boolean isEnableExternalTeamChat() {
        return enableExternalTeamChat;
    }

    public boolean isEnableInternalTeamChat() {
        return enableInternalTeamChat;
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
        parcel.writeString(this.callId);
        parcel.writeString(this.description);
        // The write order must mirror the parcel constructor exactly; writeList writes each
        // Parcelable TeamUser and AssignmentRole element.
        parcel.writeList(this.users);
        parcel.writeByte((byte) (diversionMaxLevelReached ? 1 : 0));
        parcel.writeString(this.sendKind);
        parcel.writeInt(this.assignmentTeamId);
        parcel.writeByte((byte) (enableInternalTeamChat ? 1 : 0));
        parcel.writeByte((byte) (enableExternalTeamChat ? 1 : 0));
        parcel.writeList(this.assignmentRoles);
    }
}
