/*
 * Reads and writes the chat app's Realm data: messages, users, groups, organizations, locations,
 * staff roles and feature settings, all through static methods. Almost every method opens the
 * default Realm with openRealm, builds a RealmQuery, runs it, closes the instance and returns the
 * results, a single object or an unmanaged copy from copyFromRealm. Messages are grouped into
 * conversations by the mParticipantTypeAndId key, whose prefixes (participant_, participant_role_,
 * group_, patient_, internal_) are set in assignParticipant, saveGroupMessages and
 * prepareEntityMessage. Conversation lists sort by mReceivedTime descending and apply distinct on
 * that key, so each conversation appears once. Results depend on shared preferences: the current
 * user id, the API version (thresholds 4 and 13), the extended messaging flag and the EHR status.
 */
package com.ralvenex.collaboration_chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralvenex.collaboration_chat.models.FilterItem;
import com.ralvenex.collaboration_chat.models.applications.ApplicationParameter;
import com.ralvenex.collaboration_chat.models.applications.Feature;
import com.ralvenex.collaboration_chat.models.chat.ChatOverviewList;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.chat.MessageResponse;
import com.ralvenex.collaboration_chat.models.chat.PredefinedMessage;
import com.ralvenex.collaboration_chat.models.groups.Group;
import com.ralvenex.collaboration_chat.models.groups.GroupMessage;
import com.ralvenex.collaboration_chat.models.groups.GroupMessageContent;
import com.ralvenex.collaboration_chat.models.groups.GroupMessageSubscriber;
import com.ralvenex.collaboration_chat.models.locations.organizations.Location;
import com.ralvenex.collaboration_chat.models.locations.organizations.Locations;
import com.ralvenex.collaboration_chat.models.locations.organizations.OrganizationForLocation;
import com.ralvenex.collaboration_chat.models.locations.organizations.Organizations;
import com.ralvenex.collaboration_chat.models.users.AssignedRoles;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.models.users.UserNameEntry;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.FeatureModel;
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles;

import app.resources.ChatRealmMigration;
import app.resources.StringResources;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.AppLogger;

/**
 * Centralizes Realm access for chat-related entities.
 */
public abstract class ChatRealmRepository {

    /**
     * Log tag passed to AppLogger when clearDatabase deletes or fails to delete the Realm file.
     */
    private final static String LOG_TAG = "r";

    /**
     * Finds all conversations for a given profile.
     *
     * @param context    the context
     * @param myProfile  the chat profile
     * @return the matching messages
     */
    public static OrderedRealmCollection findConversationsForProfile(Context context,
                                                                     ChatProfile myProfile) {
        // All conditions added below are ANDed, because RealmQuery joins chained conditions with
        // AND unless or() is used. The result is one message per conversation owned by the
        // profile's role.
        Realm realm = ChatRealmRepository.openRealm(context);
        RealmQuery query = realm.where(Message.class);
        query.equalTo("ownerRole", myProfile.id);
        // Group membership events are stored as messages too, so they are excluded to keep them
        // out of the conversation list.
        query.and().notEqualTo("mType",
                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue());
        // Drops the conversation whose key points at the profile's own role. For profile id 12
        // this excludes the key "participant_role_12".
        query.and().notEqualTo("mParticipantTypeAndId",
                "participant_role_" + myProfile.id);

        query.sort("mReceivedTime", Sort.DESCENDING)
                .distinct("mParticipantTypeAndId");
        // The message must involve the profile's role on one side, either as sender role or as
        // recipient role.
        query.beginGroup().equalTo("fromRole", myProfile.id)
                .or()
                .equalTo("toRole", myProfile.id).endGroup();
        OrderedRealmCollection messages = query.findAll();
        realm.close();
        return messages;
    }

    /**
     * Sets the message type relative to userId (group event, received or sent), then fills the
     * participant key and the delivered flag on the same instance and returns it. A message that
     * lacks both a user and a role on the receiving side, or on the sending side, is returned
     * without a type or a key.
     */
    public static Message classifyIncomingMessage(Context context, int userId, Message message) {
        // message without sender or receiver - ignore message
        if ((message.getTo() == null && message.getToRoleAsNotNull() == 0) ||
                (message.getFrom() == null && message.getFromRoleAsNotNull() == 0)) {
            return message;
        }
        // group messages
        if (message.getSubscriber() != null) {
            // Any subscriber marks a group membership event, whatever the sender and recipient
            // are.
            message.setType(Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT);
        } else {
            // no role type msg
            if (message.getTo() == null || !message.getTo().equals(userId) ||
                    (message.getOwnerId() != 0 || message.getOwnerRole() != 0) && message.getOwnerId() != userId) {
                // This branch runs when the message has no user recipient, is addressed to another
                // user, or has a non-zero owner id or role while its owner id is not userId. The
                // && binds tighter than the ||, so the owner test is one combined clause. A
                // message addressed to a role is then judged by role membership.
                if (message.getToRoleAsNotNull() != 0) {
                    // Received only if userId holds the target role, that role allows chat, and
                    // the owner role equals the target role. Example: toRole 40, ownerRole 40,
                    // user assigned to chat-enabled role 40 gives received; ownerRole 0 gives
                    // sent.
                    User user = findUserById(context, userId);
                    if (user.isUserAssignedToRoleIdAndRoleIsChatable(message.getToRole()) &&
                            message.getOwnerRole() == message.getToRoleAsNotNull()) {
                        message.setType(Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED);
                    } else {
                        message.setType(Message.MessageTypeEnum.TYPE_MESSAGE_SENT);
                    }
                } else {
                    // Not for this user and not aimed at a role, so it is treated as a message the
                    // user sent.
                    message.setType(Message.MessageTypeEnum.TYPE_MESSAGE_SENT);
                }
            } else {
                // Addressed to userId with no other owner, so it counts as received.
                message.setType(Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED);
            }
        }
        // assignParticipant switches on the type set above, so it must run after classification.
        // Group events reach its default branch and get no key there.
        assignParticipant(message);
        message.setDelivered(message.isDeliveredToDevice());
        return message;
    }

    /**
     * Returns the ids of conversation partners and of users affected by group events that are not
     * in the local User table. The HashSet removes duplicates, so the order of the returned list
     * is not defined. Each isKnownUser call opens and closes its own Realm instance.
     */
    public static ArrayList findMissingUserIds(Context context){
        OrderedRealmCollection messages = findAllMessages(context, false);
        Set<Integer> missingUserIds = new HashSet<>();

        for (Message message : (List<Message>) messages) {
            if (message.getParticipantUserId() != null && !isKnownUser(context,
                    message.getParticipantUserId())) {
                missingUserIds.add(message.getParticipantUserId());
            }
        }

        // findAllMessages always drops group events, so they are fetched separately to pick up
        // their affected user ids.
        List<Message> groupEvents = findGroupEventMessages(context);
        if (groupEvents != null && !groupEvents.isEmpty()) {
            for (Message message : groupEvents) {
                if (message.getSubscriber() != null && !isKnownUser(context,
                        message.getSubscriber().getAffectedUserId())) {
                    missingUserIds.add(message.getSubscriber().getAffectedUserId());
                }
            }
        }

        return new ArrayList<>(missingUserIds);
    }

    /**
     * Copies the read flags of the given message onto the stored record with the same id and the
     * type derived from its kind.
     */
    public static void updateReadStatus(Context context, Message message){
        Realm realm = openRealm(context);
        // Determine which message actually has to be updated based on message type
        int parsedMessageType;
        // Kind maps to stored type: 1 to location, 0 to patient, 4 to internal team. Any other
        // kind searches for type -1.
        switch (message.getKind()) {
            case 1:
                parsedMessageType = Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue();
                break;
            case 0:
                parsedMessageType = Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue();
                break;
            case 4:
                parsedMessageType = Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue();
                break;
            default:
                parsedMessageType = -1;
        }

        // The id is matched together with the type, as elsewhere in this class, so a record of
        // another type with the same id is left alone.
        Message messageToUpdate = realm.where(Message.class).equalTo("mType",
                        parsedMessageType)
                .and().equalTo("mId", message.getId()).findFirst();

        // Nothing is written when no record matches. The transaction is only opened for an actual
        // update.
        if (messageToUpdate != null) {
            realm.beginTransaction();
            messageToUpdate.setRead(message.getRead());
            messageToUpdate.setReadByCaller(message.isReadByCaller());
            realm.copyToRealmOrUpdate(messageToUpdate);
            realm.commitTransaction();
        }
        realm.close();
    }
     /**
      * Returns the first organization among the given ids whose kind is "Department". Failing
      * that, it returns the parent of the first id's organization, whatever the parent's kind.
      * Example: ids [7], where 7 is a unit with parentId 3, returns organization 3.
      */
     public static OrganizationMini findDepartment(Context context, Integer[] organizationIds){
         Realm realm = openRealm(context);
         OrganizationMini department = realm
                 .where(OrganizationMini.class)
                 .in("id", organizationIds)
                 .and().equalTo("kind",
                         "Department").findFirst();
         // The fallback is skipped for an empty array, so the result stays null.
         if ((department == null) && (organizationIds.length != 0)) {
             OrganizationMini unit = realm
                     .where(OrganizationMini.class)
                     .equalTo("id", organizationIds[0])
                     .findFirst();
             if (unit != null) {
                 department = realm
                         .where(OrganizationMini.class)
                         .equalTo("id", unit.getParentId())
                         .findFirst();
             }
         }
         realm.close();
         return department;
     }

    /**
     * Chooses the query by list shape. A single -1 means all departments, a single other id means
     * departments under that parent, and several ids use an in() over parentId. An empty list
     * matches none of the branches and returns an empty list. The elements must be Integers,
     * because they are cast to int.
     */
    public static List findDepartmentsByParentIds(Context context, List parentOrganizationIds) {
        Realm realm = openRealm(context);
        List departments = Collections.EMPTY_LIST;

        if (parentOrganizationIds.size() == 1 &&
                (int)parentOrganizationIds.get(0) == -1) {
            departments = realm.where(OrganizationMini.class)
                    .equalTo("kind", "Department")
                    .findAll();
        }

        if (parentOrganizationIds.size() == 1 &&
                (int)parentOrganizationIds.get(0) != -1) {
            departments = realm.where(OrganizationMini.class)
                    .equalTo("parentId",
                            (int)parentOrganizationIds.get(0))
                    .and()
                    .equalTo("kind", "Department")
                    .findAll();
        }

        if (parentOrganizationIds.size() > 1) {
            departments = realm.where(OrganizationMini.class)
                    .in("parentId", (Integer[]) parentOrganizationIds.toArray(new Integer[parentOrganizationIds.size()]))
                    .and()
                    .equalTo("kind", "Department")
                    .findAll();
        }

        realm.close();

        // Copies the results into a plain list and sorts it by lowercase name, so the order
        // ignores case. Example: "beta", "Alpha" gives "Alpha", "beta".
        List<OrganizationMini> sortedList = new ArrayList<OrganizationMini>(departments);
        sortedList.sort(Comparator.comparing(o -> o.getName().toLowerCase()));

        return sortedList;
    }

    /**
     * Returns one message per conversation with roles or users matching the text, or null when
     * nothing matches. Only messages owned by the profile's role are considered, and group events
     * are excluded.
     */
    public static OrderedRealmCollection searchChatsByText(CharSequence constraint,
                                                           Context context, ChatProfile myProfile) {
        // Trims the text and collapses runs of spaces for the role search. Example: "  ann   lee "
        // becomes "ann lee". The user search below receives the raw constraint instead.
        String trimmedConstraint = constraint.toString()
                .trim()
                .replaceAll(" {2,}", " ");
        Realm realm = openRealm(context);
        RealmQuery<Message> query = realm.where(Message.class);
        query.notEqualTo("mType",
                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue());
        query.and().equalTo("ownerRole", myProfile.id);

        // A role matches when its own name or its organization's name contains the text, ignoring
        // case.
        List<StaffSearchAssignmentRoles> roles = realm.where(StaffSearchAssignmentRoles.class)
                .contains("name", trimmedConstraint, Case.INSENSITIVE)
                .or()
                .contains("organization.name", trimmedConstraint, Case.INSENSITIVE)
                .findAll();

        List<User> users = ChatRealmRepository.findUsersMatching(
                context, constraint, null, false, null, false);

        // With no matching role and no matching user, the OR group below would be empty, so the
        // method returns null early.
        if ((roles == null || roles.isEmpty()) && (users == null || users.isEmpty())) {
            return null;
        }

        // Every role and user adds a participant-key equality inside one group. Only the first
        // clause in the group goes without or(), which firstItemInQuery tracks.
        query.and().beginGroup();
        boolean firstItemInQuery = true;

        if (roles != null) {
            for (StaffSearchAssignmentRoles role : roles) {
                if (firstItemInQuery) {
                    query.equalTo("mParticipantTypeAndId",
                            "participant_role_" + role.getId());
                    firstItemInQuery = false;
                } else {
                    query.or().equalTo("mParticipantTypeAndId",
                            "participant_role_" + role.getId());
                }
            }
            // This is true only when no role clause was added, so the first user clause is not
            // preceded by or(). Example: two matching roles set it to false, and every user clause
            // then begins with or().
            firstItemInQuery = roles.isEmpty();
        }

        // User ids are matched here with the participant_role_ prefix, the same prefix used for
        // roles.
        for (User user : users) {
            if (firstItemInQuery) {
                query.equalTo("mParticipantTypeAndId", "participant_role_" + user.getId());
                firstItemInQuery = false;
            } else {
                query.or().equalTo("mParticipantTypeAndId", "participant_role_" + user.getId());
            }
        }

        query.endGroup();

        query.sort("mReceivedTime", Sort.DESCENDING)
         .distinct("mParticipantTypeAndId");

        OrderedRealmCollection messages = query.findAll();
        realm.close();
        return messages;
    }

    /**
     * Feed search. One message per conversation whose location name, role, user participant or
     * group matches the text, with group events excluded. All match clauses sit inside one group
     * that is opened here.
     */
    public static OrderedRealmCollection searchFeed(CharSequence constraint, Context context) {
        int currentID = CommonSharedPreferencesManager.getInstance(context).getUserId();
        String trimmedConstraint = constraint.toString()
                .trim()
                .replaceAll(" {2,}", " ");

        Realm realm = openRealm(context);
        RealmQuery<Message> query = realm.where(Message.class);
        query.notEqualTo("mType",
                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue()).and().beginGroup();
        // The location name is always searched. The clauses added below join it with or().
        query.contains("mLocationName", trimmedConstraint,
                Case.INSENSITIVE);

        int vmuniteVersion = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
        // Role matching only runs on API version 13 and later.
        if (vmuniteVersion >= 13) {

            List<StaffSearchAssignmentRoles> roles = realm.where(StaffSearchAssignmentRoles.class)
                    .contains("name", trimmedConstraint, Case.INSENSITIVE)
                    .or()
                    .contains("organization.name", trimmedConstraint, Case.INSENSITIVE)
                    .findAll();

            // For each matched role, adds messages from that role to the current user in the
            // current user's feed, or, as a grouped clause, messages from the current user to that
            // role in the same feed.
            for (StaffSearchAssignmentRoles role : roles) {
                query.or().equalTo("fromRole", role.getId())
                     .and().equalTo("mTo", currentID)
                     .and().equalTo("feedMessageOwnerId", currentID)
                     .or().beginGroup()
                     .equalTo("mFrom", currentID)
                     .and().equalTo("toRole", role.getId())
                     .and().equalTo("feedMessageOwnerId", currentID)
                     .endGroup();
            }
        }

        OrderedRealmCollection users = ChatRealmRepository.findUsersMatching(
                context, constraint, null, false, null, false);

        // Matched users use the participant_ prefix here, which assignParticipant gives to
        // user-to-user conversations.
        for (User user : (OrderedRealmCollection<User>) users) {
            query.or().equalTo("mParticipantTypeAndId",
                    "participant_" + user.getId());
        }

        if (CommonSharedPreferencesManager.getInstance(context).isExtendedMessagingEnabled() &&
                CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 4) {
            // The matched users are passed so that groups containing any of them count as matches,
            // in addition to groups matched by name.
            List<Group> groups = ChatRealmRepository
                    .findGroupsMatching(context, constraint, users);

            for (Group group : groups) {
                query.or().equalTo("mGroupId", group.getGroupId()).and()
                        .notEqualTo("mType",
                                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue());
            }

        }

        query.endGroup();
        // Without extended messaging, patient and location messages are removed after the match
        // group is closed, so the removal applies to every match.
        if (!CommonSharedPreferencesManager.getInstance(context).isExtendedMessagingEnabled())
            query.and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue());

        query.sort("mReceivedTime", Sort.DESCENDING)
             .distinct("mParticipantTypeAndId");
        OrderedRealmCollection messages = query.findAll();
        realm.close();
        return messages;
    }

    /**
     * Returns the stored group with this id, or null. The Realm instance is closed before
     * returning.
     */
    public static Group findGroupById(Context context, String groupId) {
        Realm realm = openRealm(context);
        Group group = realm.where(Group.class).equalTo("groupId", groupId).findFirst();
        realm.close();
        return group;
    }

    /**
     * All messages of a group, events included, oldest first. The group_ key matches what
     * saveGroupMessages writes.
     */
    public static OrderedRealmCollection findGroupMessages(Context context, String groupId) {
        String participant = "group_" + groupId;
        Realm realm = openRealm(context);
        RealmResults<Message> messages = realm.where(Message.class)
                .equalTo("mParticipantTypeAndId", participant)
                .sort("mReceivedTime", Sort.ASCENDING).findAll();
        realm.close();
        return messages;
    }

    /**
     * Finds a message of a group by its id.
     *
     * @param context  the context
     * @param groupId  the group id
     * @param messageId the message id
     */
    public static Message findGroupMessageById(Context context, String groupId, int messageId) {
        // Group messages are identified by the group key together with the server id.
        String participant = "group_" + groupId;
        Realm realm = openRealm(context);
        Message message = realm.where(Message.class)
                .equalTo("mParticipantTypeAndId", participant).and()
                .equalTo("mId", messageId).findFirst();
        realm.close();
        return message;
    }

    /**
     * Uses the group's name when it is set. Otherwise, for groups with more than one member, it
     * joins the full names of the other locally known members. Example: members [5, 9, 12],
     * current user 5 and user 12 unknown gives only user 9's name. If no other member is known,
     * the join yields an empty string.
     */
    public static String getGroupDisplayName(Context context, String groupId) {
        String groupName = "";
        Group group = findGroupById(context, groupId);
        if (group != null) {
            List<String> participantNames = new ArrayList<>();
            if (group.getName() != null && !group.getName().isEmpty()) {
                groupName = group.getName();
            } else {
                if (group.getUserIds().size() > 1) {
                    Integer currentUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();
                    // Set the group name preferably as Participant Names
                    for (Integer userId : group.getUserIds()) {
                        if (!userId.equals(currentUserId) && findUserById(context, userId) != null) {
                            // findUserById runs twice per member, once to check and once to read,
                            // and each call opens its own Realm.
                            participantNames.add(findUserById(context,userId.intValue()).getUserFullName());
                        }
                    }
                    groupName = TextUtils.join(", ", participantNames);
                } else {
                    // A group with one member or none, or no stored group at all, shows the
                    // empty-group string resource.
                    groupName = context.getString(StringResources.empty_group_name);
                }
            }
        } else {
            groupName = context.getString(StringResources.empty_group_name);
        }

        return groupName;
    }

    /**
     * Returns the ids of group members other than the current user that are not stored locally, in
     * group order. Groups with at most one member return an empty list. The group must exist,
     * because getUserIds is called on it directly.
     */
    public static List getMissingGroupUserIds(Context context, String groupId) {
        Group group = findGroupById(context, groupId);
        List<Integer> missingUserIds = new ArrayList<>();
        Integer currentUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        if (group.getUserIds().size() > 1) {
            for (Integer userId : group.getUserIds()) {
                if (!userId.equals(currentUserId) && findUserById(context, userId) == null) {
                    missingUserIds.add(userId);
                }
            }
        }
        return missingUserIds;
    }

    /**
     * Newest non-event message of the group, or null when there is none.
     */
    public static Message findLatestGroupMessage(Context context, String groupId) {
        Realm realm = openRealm(context);
        Message message = realm.where(Message.class).notEqualTo("mType",
                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue()).and().equalTo(
                        "mParticipantTypeAndId",
                "group_" + groupId)
                .sort("mReceivedTime", Sort.DESCENDING).findFirst();
        realm.close();
        return message;
    }

    /**
     * Newest received message in the user-to-user conversation with participantId, or null.
     */
    public static Message findLastReceivedMessage(Context context, int participantId) {
        String participant = "participant_" + participantId;
        Realm realm = openRealm(context);
        Message message = realm.where(Message.class)
                .equalTo("mParticipantTypeAndId", participant).and()
                .equalTo("mType",
                        Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue())
                .sort("mReceivedTime", Sort.DESCENDING)
                .findFirst();
        realm.close();
        return message;
    }

    /**
     * Newest sent message in the user-to-user conversation with participantId, or null.
     */
    public static Message findLastSentMessage(Context context, int participantId) {
        String participant = "participant_" + participantId;
        Realm realm = openRealm(context);
        Message message = realm.where(Message.class)
                .equalTo("mParticipantTypeAndId", participant).and()
                .equalTo("mType",
                        Message.MessageTypeEnum.TYPE_MESSAGE_SENT.getValue())
                .sort("mReceivedTime", Sort.DESCENDING)
                .findFirst();
        realm.close();
        return message;
    }

    /**
     * Builds "location, parent, organization" from the location, its parent location and its
     * current organization. Parts that are not found are left out. Example: "Bed 3", "Room 12",
     * "Ward A" gives "Bed 3, Room 12, Ward A"; without the organization it gives "Bed 3, Room 12,
     * " with the trailing separator; an unknown id gives "".
     */
    public static String getLocationPath(Context context, int locationId) {
        Realm realm = openRealm(context);
        Location location = realm.where(Location.class)
                .equalTo("id", locationId).findFirst();
        Location roomOrFloor = null;
        OrganizationForLocation organization = null;
        if(location != null) {
            roomOrFloor = realm.where(Location.class)
                    .equalTo("id", location.getParentId())
                    .findFirst();
            organization = realm.where(OrganizationForLocation.class)
                    .equalTo("id", location.getCurrentOrganization())
                    .findFirst();
        }

        String displayString = (location != null ? location.getName() + ", " : "") +
                (roomOrFloor != null ? roomOrFloor.getName() + ", " : "") +
                (organization != null ? organization.getName() : "");

        realm.close();
        return displayString;
    }

    /**
     * Returns the first message with this id whatever its type, or null.
     */
    public static Message findMessageById(Context context, int messageId) {
        Realm realm = openRealm(context);
        Message message = realm.where(Message.class).and()
                .equalTo("mId", messageId).findFirst();
        realm.close();
        return  message;
    }

    /**
     * Sums the unread counts over every chat profile of the current user. When ChatUtils builds no
     * profiles for a known user, a personal profile from the user's own id and name is counted
     * instead.
     */
    public static int countUnreadMessages(Context context) {
        User currentUser = ChatRealmRepository.findUserById(context,
                CommonSharedPreferencesManager.getInstance(context).getUserId());
        List<ChatProfile> profiles = ChatUtils.buildChatProfiles(currentUser);
        if (profiles.isEmpty() && currentUser != null) {
            profiles.add(new ChatProfile(currentUser.getId(), currentUser.getUserFullName(),
                    ChatProfile.ChatProfileType.PERSONAL_USER_ID));
        }
        int countUnread = 0;
        for (ChatProfile profile : profiles) {
            countUnread += countUnreadForProfile(context, profile);
        }
        return countUnread;
    }

    /**
     * Adds five counts: messages addressed to the profile, received group messages, patient,
     * location and internal team messages. Each query applies distinct on the conversation key, so
     * at most one message per conversation is counted in each part.
     */
    public static int countUnreadForProfile(Context context, ChatProfile profile) {
        int currentUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        Realm realm = openRealm(context);

        // For a personal profile, unread received messages must also have a user recipient. For a
        // role profile that check is dropped. A null mRead counts as unread.
        // countAddressedToProfile then keeps only those aimed at this profile.
        int unreadAddressedToProfile = countAddressedToProfile(profile, profile != null &&
                profile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID) ?
                realm.where(Message.class)
                .beginGroup().isNull("mRead").or()
                .equalTo("mRead", false).endGroup()
                .and().isNotNull("mTo")
                .and()
                .equalTo("mType",
                        Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue())
                .distinct("mParticipantTypeAndId").findAll() :
                realm.where(Message.class)
                        .beginGroup().isNull("mRead").or()
                        .equalTo("mRead", false).endGroup()
                        .equalTo("mType",
                                Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue())
                        .distinct("mParticipantTypeAndId")
                        .findAll()
        );

        // The unread test happens after distinct, in countUnreadIncoming. A group conversation
        // therefore counts only when the single message kept for it is unread by the caller.
        OrderedRealmCollection receivedGroupMessages = realm.where(Message.class).
                equalTo("mType",
                        Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue()).
                sort("mReceivedTime", Sort.DESCENDING).
                distinct("mParticipantTypeAndId").findAll();
        int unreadReceivedGroupMessages = countUnreadIncoming(profile, receivedGroupMessages);

        OrderedRealmCollection unreadPatients = realm.where(Message.class).
                equalTo("mType",
                        Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue()).
                sort("mReceivedTime", Sort.DESCENDING).
                distinct("mParticipantTypeAndId")
                .findAll();
        int unreadPatientMessages = countUnreadPatientMessages(profile, unreadPatients, currentUserId);

        OrderedRealmCollection unreadLocations = realm.where(Message.class).
                equalTo("mType",
                        Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue()).
                sort("mReceivedTime", Sort.DESCENDING).
                distinct("mParticipantTypeAndId")
                .findAll();
        int unreadLocationMessages = countUnreadLocationMessages(profile, unreadLocations, currentUserId);

        // Internal team messages are counted by countUnreadGroupMessages.
        OrderedRealmCollection groupMessages = realm.where(Message.class)
                .equalTo("mType",
                    Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue())
                .sort("mReceivedTime", Sort.DESCENDING)
                .distinct("mParticipantTypeAndId").findAll();
        int unreadGroupMessages = countUnreadGroupMessages(profile, groupMessages, currentUserId);
        realm.close();
        return unreadAddressedToProfile +
                unreadReceivedGroupMessages +
                unreadPatientMessages +
                unreadLocationMessages +
                unreadGroupMessages;
    }

    /**
     * Recent one-to-one chats for the current user. Patient, location, internal team and every
     * group type are excluded, and distinct keeps one message per conversation.
     */
    public static OrderedRealmCollection findRecentNonGroupChats(Context context){
        Realm realm = openRealm(context);
        RealmQuery query = realm.where(Message.class)
                .sort("mReceivedTime", Sort.DESCENDING)
                .distinct("mParticipantTypeAndId")
                .notEqualTo("mType",
                        Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue()).and()
                .notEqualTo("mType",
                        Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue())
                .and()
                .notEqualTo("mType",
                        Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue())
                .and()
                .notEqualTo("mType",
                        Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
                .and()
                .notEqualTo("mType",
                        Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue())
                .and()
                .notEqualTo("mType",
                        Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue());
        int currentUserID = CommonSharedPreferencesManager.getInstance(context).getUserId();
        // On API 13 and later, messages must also sit in the current user's feed
        // (feedMessageOwnerId). Sent messages count only when they were not sent from a role,
        // meaning fromRole is null or 0.
        if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 13) {
            query.beginGroup().equalTo("mTo", currentUserID).and()
                    .equalTo("feedMessageOwnerId", currentUserID)
                    .endGroup().and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
                    .or()
                    .beginGroup().equalTo("mFrom", currentUserID).and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue()).and()
                    .equalTo("feedMessageOwnerId", currentUserID).and()
                    .beginGroup().isNull("fromRole").or()
                    .equalTo("fromRole", 0)
                    .endGroup().endGroup();
        } else {
            query.equalTo("mTo", currentUserID)
                    .or()
                    .beginGroup().equalTo("mFrom", currentUserID).and()
                    .beginGroup().isNull("fromRole").or()
                    .equalTo("fromRole", 0)
                    .endGroup().endGroup();
            // On older APIs the type exclusions are added again after the recipient and sender
            // clauses.
            query.and().notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue());
        }
        OrderedRealmCollection messages = query.distinct("mParticipantTypeAndId").findAll();
        realm.close();
        return messages;
    }

    /**
     * Server ids of all plain sent and received messages. An id can appear twice if a sent and a
     * received record share it.
     */
    public static List getMessageIds(Context context){
        Realm realm = openRealm(context);
        RealmResults<Message> messages = realm.where(Message.class).in("mType",
                new Integer[]{Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue(),
                        Message.MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()})
                .findAll();
        List<Integer> ids = new ArrayList<>();
        for (Message msg : messages) {
            ids.add(msg.getId());
        }
        realm.close();
        return ids;
    }

    /**
     * Users sorted by first name, then last name. With chattable set, users whose messaging
     * capability is "None" are left out.
     */
    public static OrderedRealmCollection findUsersSorted(Context context, boolean chattable){
        Realm realm = openRealm(context);
        RealmQuery<User> query = realm.where(User.class).sort("mFirstName",
                Sort.ASCENDING, "mLastName", Sort.ASCENDING);
        if (chattable)
            query.and().notEqualTo("mMessagingCapability", "None");
        RealmResults<User> users = query.findAll();
        realm.close();
        return users;
    }

    /**
     * copyFromRealm returns unmanaged copies, so the list stays readable after the Realm is
     * closed.
     */
    public static List getCustomOrganizations(Context context){
        Realm realm = openRealm(context);
        List organizations = realm.copyFromRealm(realm.where(OrganizationMini.class)
                .equalTo("kind", "Custom").findAll());
        realm.close();
        return organizations;
    }

    /**
     * Despite the name, internal team messages are included alongside patient and location
     * messages.
     */
    public static List findPatientAndLocationMessages(Context context){
        Realm realm = openRealm(context);
        OrderedRealmCollection<Message> messages = realm.where(Message.class)
                .equalTo("mType", Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                .or()
                .equalTo("mType", Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue())
                .or()
                .equalTo("mType", Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue())
                .findAll();
        realm.close();
        return messages;
    }

    /**
     * From the conversation list, collects unknown participant ids and unknown tagged user ids of
     * patient messages, without duplicates. When findAllMessages excludes patient messages, this
     * returns an empty list.
     */
    public static ArrayList findPatientParticipantIds(Context context){
        OrderedRealmCollection co = findAllMessages(context,
                false);
        Set<Integer> patientParticipantIds = new HashSet<>();
        for (Message message : (List<Message>) co) {
            if (!message.isPatientMessage())
                continue;
            if (message.getParticipantUserId() != null
                    && !isKnownUser(context, message.getParticipantUserId())) {
                patientParticipantIds.add(message.getParticipantUserId());
            }
            if (message.hasTag()) {
                for (Integer addresseeId : message.getTaggedUserIds()) {
                    if (!isKnownUser(context, addresseeId)) {
                        patientParticipantIds.add(addresseeId);
                    }
                }
            }
        }
        return new ArrayList<>(patientParticipantIds);
    }

    /**
     * Inbox list with one message per conversation. The base filter matches messages to the
     * current user, or from the current user without a sender role. Other types are then added or
     * removed depending on the extended messaging flag, the API version and isChatCategory.
     */
    public static OrderedRealmCollection findInboxMessages(Context context, boolean isChatCategory){
        Realm realm = openRealm(context);
        RealmQuery<Message> query = realm.where(Message.class);
        int currentUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        int vmuniteVersion = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
        // API 13 and later also requires the current user's feed ownership and excludes group
        // events in both clauses.
        if (vmuniteVersion >= 13) {
            query.beginGroup().equalTo("mTo", currentUserId)
                    .and()
                    .equalTo("feedMessageOwnerId", currentUserId)
                    .endGroup()
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
                    .or()
                    .beginGroup().equalTo("mFrom", currentUserId).and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue()).and()
                    .equalTo("feedMessageOwnerId", currentUserId).and()
                    .beginGroup().isNull("fromRole").or()
                    .equalTo("fromRole", 0)
                    .endGroup().endGroup();
        } else {
            query.equalTo("mTo", currentUserId)
                    .or()
                    .beginGroup().equalTo("mFrom", currentUserId).and()
                    .beginGroup().isNull("fromRole")
                    .or()
                    .equalTo("fromRole", 0)
                    .endGroup().endGroup();
        }

        // Without extended messaging, all entity message types are removed.
        if (!CommonSharedPreferencesManager.getInstance(context).isExtendedMessagingEnabled()) {
            query.and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue());
        } else {
            // With extended messaging, the chat category adds internal team messages through or().
            // Otherwise patient, location and internal team messages are all added.
            if (isChatCategory) {
                query.or().equalTo("mType",
                        Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue())
                        .and()
                        .notEqualTo("mType",
                                Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                        .and()
                        .notEqualTo("mType",
                                Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue());
            } else {
                query.or().equalTo("mType",
                        Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                        .or().equalTo("mType",
                        Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue())
                        .or()
                        .equalTo("mType",
                                Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue());
            }
        }

        // Group sent and received messages are added only with extended messaging on API 4 or
        // later. In every other case all three group types are excluded.
        if (CommonSharedPreferencesManager.getInstance(context).isExtendedMessagingEnabled() &&
                CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 4) {
            if (CommonSharedPreferencesManager.getInstance(context).isExtendedMessagingEnabled() &&
                    CommonSharedPreferencesManager.getInstance(context).getApiVersion() >=
                            4) {
                query.or().equalTo("mType",
                        Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue())
                        .or()
                        .equalTo("mType",
                                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue());
            }
        } else {
            query.and().notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue());
        }

        query.sort("mReceivedTime", Sort.DESCENDING)
             .distinct("mParticipantTypeAndId");
        OrderedRealmCollection messages = query.findAll();
        realm.close();
        return messages;
    }

    /**
     * Opens the Realm database file.
     *
     * @param context Context
     * @return realm instance
     */
    public static Realm openRealm(Context context) {
        // The default configuration is created on first use with the chat file name, the schema
        // version constant and ChatRealmMigration, so every method in this class works on the same
        // file. Each call returns an instance that the caller must close.
        if (Realm.getDefaultConfiguration() == null) {
            UiUtils.initRealm(context, "chat_app.realm",
                    Constants.REALM_SCHEMA_VERSION.intValue(), new ChatRealmMigration());
        }
        return Realm.getDefaultInstance();
    }

    public static StaffSearchAssignmentRoles findStaffRoleById(Context context, int roleId) {
        // Returns an unmanaged copy, so callers can read it after close. Returns null when the id
        // is unknown.
        Realm realm = openRealm(context);
        StaffSearchAssignmentRoles role = realm.where(StaffSearchAssignmentRoles.class)
                .equalTo("id", roleId)
                .findFirst();
        StaffSearchAssignmentRoles copiedRole = null;
        if (role != null) {
            copiedRole = realm.copyFromRealm(role);
        }
        realm.close();
        return copiedRole;
    }

    /**
     * Group events that name a sender role or a recipient role, newest first. Used by
     * findMissingUserIds.
     */
    private static OrderedRealmCollection findGroupEventMessages(Context context) {
        Realm realm = openRealm(context);
        RealmQuery query = realm.where(Message.class);
        query.and().equalTo("mType",
                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
                .sort("mReceivedTime", Sort.DESCENDING);
        query.beginGroup().isNotNull("fromRole").or()
                .isNotNull("toRole").endGroup();
        OrderedRealmCollection messages = query.findAll();
        realm.close();
        return messages;
    }

    /**
     * Collects unknown user ids to fetch for the conversation list. Group conversations give their
     * other members, patient messages give tagged users, and all others give the participant.
     * Duplicates are kept, because the result is a plain list.
     */
    public static ArrayList collectRecipientIds(Context context) {
        OrderedRealmCollection messages = findAllMessages(context, false);
        ArrayList<Integer> recipientIds = new ArrayList<>();

        int currentId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        for (Message message : (List<Message>) messages) {
            if (message.isGroupMessage()) {
                Group group = findGroupById(context, message.getGroupId());
                if (group != null) {
                    // Group messages appear here only when findAllMessages keeps group types,
                    // which requires extended messaging and API 4 or later.
                    for (int userId : group.getUserIds()) {
                        if (userId != currentId && !isKnownUser(context, userId)) {
                            recipientIds.add(userId);
                        }
                    }
                }
            } else if (message.isPatientMessage()) {
                if (message.hasTag()) {
                    for (Integer tid : message.getTaggedUserIds()) {
                        if (!isKnownUser(context, tid)) {
                            recipientIds.add(tid);
                        }
                    }
                }
            } else {
                if (message.getParticipantUserId() != null &&
                        !isKnownUser(context, message.getParticipantUserId())) {
                    recipientIds.add(message.getParticipantUserId());
                }
            }
        }
        return recipientIds;
    }

    /**
     * Builds User rows from staff roles whose names contain the query and that pass the shared
     * filter state. It uses Realm.getDefaultInstance directly, so openRealm must already have set
     * the default configuration.
     */
    public static List searchStaffRolesByName(String searchQuery) {
        Realm realm = Realm.getDefaultInstance();
        List<User> results = new ArrayList<>();

        RealmQuery<StaffSearchAssignmentRoles> rolesQuery = realm.where(StaffSearchAssignmentRoles.class)
                .contains("name", searchQuery, Case.INSENSITIVE);

        // Filters by the effective organization ids, falling back to the assigned units when there
        // are none. With neither, no organization filter applies.
        List<Integer> uIds = FilterState.getEffectiveOrganizationIds();

        if (uIds.isEmpty()) {
            uIds = FilterState.INSTANCE.getAssignedUnits();
        }

        if (!uIds.isEmpty()) {
            Integer[] unitIds = uIds.toArray(new Integer[0]);
            rolesQuery.in("organization.id", unitIds);
        }

        List<FilterItem> roleTypesFilter = FilterState.getRoleTypeFilters();

        if (!roleTypesFilter.isEmpty()) {
            // Role type filter ids are compared as strings against assignmentRoleType.
            String[] roleTypeIds = new String[roleTypesFilter.size()];
            for (int i = 0; i < roleTypesFilter.size(); i++) {
                roleTypeIds[i] = String.valueOf(roleTypesFilter.get(i).getId());
            }
            rolesQuery.in("assignmentRoleType", roleTypeIds);
        }

        List<FilterItem> roleNameFilter = FilterState.getRoleNameFilters();

        if (!roleNameFilter.isEmpty()) {
            // Role name filters match exact names, and they are ANDed with the earlier contains()
            // on name.
            String[] roleNames = new String[roleNameFilter.size()];
            for (int i = 0; i < roleNameFilter.size(); i++) {
                roleNames[i] = roleNameFilter.get(i).getName();
            }
            rolesQuery.in("name", roleNames);
        }


        List<StaffSearchAssignmentRoles> roles = rolesQuery.findAll();

        for (StaffSearchAssignmentRoles role: roles) {
            // Only roles with a non-null but empty user list become results. Each one is wrapped
            // as a new User with the role id, name, voice number ("" when null), organization and
            // chat flag.
            if (role.getUserIds() != null && role.getUserIds().isEmpty()) {
                results.add (new User(role.getId(), role.getName(),
                        role.getVoiceNumber() == null ? "" : role.getVoiceNumber(),
                        role.getOrganization(),
                        role.getAllowRoleChat()));
            }
        }

        realm.close();

        return results;
    }

    /**
     * Unit organizations under a parent, copied out of Realm and sorted by lowercase name.
     */
    public static List findUnitsByParentId(Context context, int parentId) {
        Realm realm = openRealm(context);
        List unitList = realm.copyFromRealm(realm.where(OrganizationMini.class)
                .equalTo("parentId", parentId)
                .and().equalTo("kind",
                        "Unit")
                .findAll());
        realm.close();
        List<OrganizationMini> sortedList = new ArrayList<OrganizationMini>(unitList);
        sortedList.sort(Comparator.comparing(o -> o.getName().toLowerCase()));

        return sortedList;
    }

    /**
     * Returns true when every id in the set matches a stored role. An empty set returns true
     * without opening Realm.
     */
    public static boolean allRoleIdsExist(Context context, Set<Integer> roleIds) {
        if (roleIds.isEmpty()) {
            return true;
        }

        Realm realm = openRealm(context);
        RealmQuery<StaffSearchAssignmentRoles> query = realm.where(StaffSearchAssignmentRoles.class);
        boolean first = true;

        // ORs one id equality per role id.
        for (Integer roleId : roleIds) {
            if (!first) {
                query = query.or();
            }
            query = query.equalTo("id", roleId);
            first = false;
        }

        // Compares the match count with the set size, which holds as long as each id matches at
        // most one role record. Example: {3, 8, 11} with 8 missing finds 2, and 2 != 3 gives
        // false.
        boolean allFound = query.findAll().size() == roleIds.size();
        realm.close();
        return allFound;
    }

    /**
     * Checks for unread messages.
     *
     * @param profile the chat profile
     * @param messages the corresponding messages
     *
     * @return the unread messages count
     */
    private static int countUnreadIncoming(ChatProfile profile, List messages) {
        // Only group-received messages not read by the caller count. A personal profile counts
        // messages without a sender role, while a role profile or a null profile counts messages
        // with a sender role.
        int unread = 0;
        for (Message message : (List<Message>)messages) {
            if (message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED) {
                if (message.isReadByCaller())
                    continue;

                if (profile != null && profile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)
                        ? message.getFromRole() == null
                        : message.getFromRole() != null) {
                    unread++;
                }
            }
        }
        return unread;
    }

    /**
     * Removes all records from database. Also deletes realm file if needed.
     * @param context the context
     * @param shouldDeleteFile if the file should be deleted
     */
    public static void clearDatabase(Context context, boolean shouldDeleteFile) {
        // Every table is queried first and then emptied in one transaction, so the deletes either
        // all commit or none do.
        Realm realm = ChatRealmRepository.openRealm(context);

        final RealmResults<Message> results = realm.where(Message.class).findAll();
        final RealmResults<User> users = realm.where(User.class).findAll();
        final RealmResults<OrganizationForLocation> organizations = realm.where(OrganizationForLocation.class).findAll();
        final RealmResults<Location> locations = realm.where(Location.class).findAll();
        final RealmResults<PredefinedMessage> predefinedMessages = realm.where(PredefinedMessage.class).findAll();
        final RealmResults<Feature> applicationFeatures = realm.where(Feature.class).findAll();
        final RealmResults<ApplicationParameter> applicationParameters = realm.where(ApplicationParameter.class).findAll();
        final RealmResults<OrganizationMini> miniOrganizations = realm.where(OrganizationMini.class).findAll();
        final RealmResults<StaffSearchAssignmentRoles> assignmentRoles = realm.where(StaffSearchAssignmentRoles.class).findAll();
        final RealmResults<AssignedRoles> assignedRoles = realm.where(AssignedRoles.class).findAll();
        final RealmResults<AssignmentInformation> assignmentInformation = realm.where(AssignmentInformation.class).findAll();
        final RealmResults<GroupMessageSubscriber> groupMessageSubscribers = realm.where(GroupMessageSubscriber.class).findAll();
        final RealmResults<UserNameEntry> userNameEntries = realm.where(UserNameEntry.class).findAll();
        final RealmResults<Group> groups = realm.where(Group.class).findAll();

        realm.beginTransaction();
        results.deleteAllFromRealm();
        users.deleteAllFromRealm();
        organizations.deleteAllFromRealm();
        locations.deleteAllFromRealm();
        predefinedMessages.deleteAllFromRealm();
        applicationFeatures.deleteAllFromRealm();
        applicationParameters.deleteAllFromRealm();
        miniOrganizations.deleteAllFromRealm();
        assignmentRoles.deleteAllFromRealm();
        assignedRoles.deleteAllFromRealm();
        assignmentInformation.deleteAllFromRealm();
        groupMessageSubscribers.deleteAllFromRealm();
        userNameEntries.deleteAllFromRealm();
        groups.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();

        if (shouldDeleteFile) {
            RealmConfiguration realmConfig = Realm.getDefaultConfiguration();
            if (realmConfig != null) {
                // Realm.deleteRealm requires every instance on the file to be closed, so close is
                // repeated until the instance reports closed.
                while (!realm.isClosed()) {
                    realm.close();
                }
                // delete the file
                if (Realm.deleteRealm(realmConfig)) {
                    AppLogger.d(LOG_TAG, "Realm successfully deleted");
                    // Removing the default configuration makes the next openRealm call initialise
                    // a fresh file. Preferences are cleared only after a successful delete.
                    Realm.removeDefaultConfiguration();
                    CommonSharedPreferencesManager.getInstance(context).clear();
                }
                else {
                    AppLogger.warn(LOG_TAG, "Failed to delete realm");
                }
            }
        }
    }

    /**
     * Checks for unread group messages.
     *
     * @param profile the chat profile
     * @param messages the messages
     * @param currentUserId the current user id
     * @return the unread messages count
     */
    private static int countUnreadGroupMessages(ChatProfile profile, List messages, int currentUserId) {
        // Used for internal team messages. A message owned by the current user or already read by
        // the caller is skipped. The sender-role rule is the same as in countUnreadIncoming.
        int unread = 0;
        for (Message message : (List<Message>)messages) {
            if (message.getOwnerId() == currentUserId || message.isReadByCaller())
                continue;
            if (profile != null && profile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)
                    ? message.getFromRole() == null
                    : message.getFromRole() != null)
                unread++;
        }
        return unread;
    }

    /**
     * Deletes the location and patient messages with the given id.
     *
     * @param context The context
     * @param id the message id
     */
    public static void deleteMessagesById(Context context, int id) {
        // Both queries run inside the transaction, and both deletes are committed together.
        Realm realm = openRealm(context);
        realm.beginTransaction();

        // delete both location and patient messages with this id
        final RealmResults<Message> locationResults = realm.where(Message.class)
                .equalTo("mType", Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue())
                .and()
                .equalTo("mId", id).findAll();
        locationResults.deleteAllFromRealm();
        final RealmResults<Message> patientResults = realm.where(Message.class)
                .equalTo("mType", Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                .and()
                .equalTo("mId", id).findAll();
        patientResults.deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Checks for unread location messages.
     *
     * @param profile the chat profile
     * @param messages the messages
     * @param currentUserId the current user id
     * @return the unread messages count
     */
    private static int countUnreadLocationMessages(ChatProfile profile, List messages, int currentUserId) {
        // Same rule as countUnreadPatientMessages, but profile is dereferenced here without a null
        // check.
        int unread = 0;
        for (Message message : (List<Message>)messages) {
            if (message.getOwnerId() == currentUserId || message.isReadByCaller())
                continue;
            if (profile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)
                    ? message.getFromRole() == null
                    : message.getFromRole() != null)
                unread++;
        }
        return unread;
    }

    /**
     * Deletes a group, without deleting messages.
     *
     * @param context the context
     * @param groupId the group id
     */
    public static void deleteGroup(Context context, String groupId) {
        // Deletes every group record with this id. Its messages keep their group_ key.
        Realm realm = openRealm(context);
        realm.beginTransaction();
        RealmResults<Group> groups = realm.where(Group.class)
                .equalTo("groupId", groupId).findAll();
        groups.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Counts the messages addressed to the profile.
     *
     * @param profile the chat profile
     * @param messages the list of Messages
     * @return the messages count
     */
    private static int countAddressedToProfile(ChatProfile profile, List messages) {
        // A personal profile counts messages with both a sender and a recipient user where the
        // recipient equals the profile id. A role profile counts messages whose recipient role,
        // read as 0 when null, equals the profile id. Example: role profile 40 with toRole null
        // gives 0 != 40, so the message is not counted. A null profile counts nothing.
        int unread = 0;
        for (Message message : (List<Message>)messages) {
            boolean isAddressedToProfile = (profile != null &&
                    profile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID))
                            ? message.getFrom() != null && message.getTo() != null && message.getTo() == profile.id
                            : profile != null && message.getToRoleAsNotNull() == profile.id;
            if (isAddressedToProfile) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * Deletes all messages of a group, without deleting group.
     *
     * @param context the context
     * @param groupId the group id
     */
    public static void deleteGroupMessages(Context context, String groupId) {
        // Removes every message under the group key, membership events included.
        Realm realm = openRealm(context);
        realm.beginTransaction();
        RealmResults<Message> messages = realm.where(Message.class).equalTo(
                "mParticipantTypeAndId",
                "group_" + groupId).findAll();
        messages.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Checks for unread patient events.
     *
     * @param profile the chat profile
     * @param messages the list of Messages
     * @param currentUserId the current user id
     * @return the unread messages count
     */
    private static int countUnreadPatientMessages(ChatProfile profile, List messages, int currentUserId) {
        // Skips messages owned by the current user or read by the caller. The rest count by sender
        // role: no role for a personal profile, a role otherwise.
        int unread = 0;
        for (Message message : (List<Message>)messages) {
            if (message.getOwnerId() == currentUserId || message.isReadByCaller())
                continue;
            if (profile != null &&
                    profile.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)
                    ? message.getFromRole() == null
                    : message.getFromRole() != null)
                unread++;
        }
        return unread;
    }

    /**
     * Deletes only messages that both belong to the group and have one of the given server ids.
     * Messages of other conversations with the same ids stay.
     */
    public static void deleteGroupMessagesByIds(Context context, List<Integer> messageIds,
                                                 String groupId) {
        Realm realm = openRealm(context);

        realm.beginTransaction();

        RealmQuery realmQuery = realm.where(Message.class)
                .equalTo("mParticipantTypeAndId",
                        "group_" + groupId);

        realmQuery.and().in("mId", messageIds.toArray(new Integer[0]));

        RealmResults results = realmQuery.findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Retrieve a user from the list in the database
     *
     * @param userId the user id
     * @return the user profile, if successful
     */

    public static User findUserById(Context context, int userId) {
        // Returns an unmanaged copy or null, so callers can use the user after the instance is
        // closed.
        Realm realm = openRealm(context);
        User user = realm.where(User.class).equalTo("mId", userId).findFirst();
        User copiedUser = null;
        if (user != null) {
            copiedUser = realm.copyFromRealm(user);
        }
        realm.close();
        return copiedUser;
    }

    /**
     * Deletes all internal team messages in one transaction.
     */
    public static void deleteInternalTeamMessages(Context context) {
        Realm realm = openRealm(context);
        realm.beginTransaction();

        final RealmResults<Message> result = realm.where(Message.class)
                .equalTo("mType", Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue())
                .findAll();
        result.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * True when a location with this id is stored. Both paths close the instance before returning.
     */
    public static boolean hasLocation(Context context, int id) {
        Realm realm = ChatRealmRepository.openRealm(context);
        Location location = realm.where(Location.class)
                .equalTo("id", id).findFirst();
        if (location != null) {
            realm.close();
            return true;
        }
        realm.close();
        return false;
    }

    /**
     * mRealmId is the local key assigned in the save methods, unlike the server id in mId.
     */
    public static void deleteMessagesByRealmId(Context context, int realmId) {
        Realm realm = openRealm(context);
        realm.beginTransaction();
        RealmResults<Message> messages = realm.where(Message.class).equalTo(
                "mRealmId", realmId).findAll();
        messages.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * True when an organization for locations with this id is stored.
     */
    public static boolean hasOrganization(Context context, int organizationId) {
        Realm realm = ChatRealmRepository.openRealm(context);
        OrganizationForLocation organizationForLocation = realm.where(OrganizationForLocation.class)
                .equalTo("id", organizationId).findFirst();
        if (organizationForLocation != null) {
            realm.close();
            return true;
        }
        realm.close();
        return false;
    }

    /**
     * Deletes a message from the database
     *
     * @param context The context
     * @param message meassage to be deleted
     */
    public static void deleteMessage(Context context, Message message) {
        // deleteFromRealm only works on a managed object, so the message must come from a Realm
        // query on this thread.
        Realm realm = openRealm(context);
        realm.beginTransaction();
        message.deleteFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * notEqualTo true also matches null, so messages with no read flag count as unread.
     */
    public static boolean hasUnreadUrgentMessages(Context context, int participantId) {
        String participant = "participant_" + participantId;
        Realm realm = openRealm(context);
        List messages = realm.where(Message.class)
                .equalTo("mParticipantTypeAndId", participant).and()
                .notEqualTo("mRead", true).and()
                .equalTo("mType", Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue()).and()
                .equalTo("mUrgent", true).findAll();
        realm.close();
        return !messages.isEmpty();
    }

    /**
     * Deletes messages from the Realm database if they are in the chat overview list.
     *
     * @param context the context
     * @param overviewList the list to filter messages
     */
    public static void deleteChatOverviews(Context context, List<ChatOverviewList> overviewList) {
        // Deletes every message whose id matches an overview entry, whatever its type, in one
        // transaction.
        Realm realm = openRealm(context);
        realm.beginTransaction();

        for (ChatOverviewList overview : overviewList) {
            RealmResults<Message> results = realm.where(Message.class)
                    .equalTo("mId", overview.getId())
                    .findAll();
            results.deleteAllFromRealm();
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Existence check only; no user object is returned.
     */
    public static boolean isKnownUser(Context context, int participantId) {
        Realm realm = openRealm(context);
        User user = realm.where(User.class)
                .equalTo("mId", participantId)
                .findFirst();
        boolean isValid = user != null;
        realm.close();
        return isValid;
    }

    /**
     * Deletes the sent and received messages from Realm Db that were acknowledged by server.
     *
     * @param context The context
     * @param sentAndReceivedIds The ids of acknowledged sent and received messages
     */
    public static void deleteCompletedMessages(Context context, List<Integer> sentAndReceivedIds) {
        // Sent messages are deleted only when their completion status is HTTP 200. Received
        // messages with a listed id are deleted whatever their status.
        Realm realm = openRealm(context);
        RealmResults<Message> completedSentMessages = realm.where(Message.class).
                equalTo("mType", Message.MessageTypeEnum.TYPE_MESSAGE_SENT.getValue()).
                and().in("mId", sentAndReceivedIds.toArray(new Integer[0])).
                and().equalTo("mCompletionStatus", HttpURLConnection.HTTP_OK).
                findAll();

        RealmResults<Message> completedReceivedMessages = realm.where(Message.class).
                equalTo("mType", Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue()).
                and().in("mId", sentAndReceivedIds.toArray(new Integer[0])).findAll();

        realm.beginTransaction();
        completedSentMessages.deleteAllFromRealm();
        completedReceivedMessages.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Features and parameters are written in separate transactions. Each is skipped when its list
     * is null or empty. insertOrUpdate replaces existing records with the same primary key.
     */
    public static void saveFeaturesAndParameters(Context context, ArrayList<FeatureModel> featureModels,
                                                 ArrayList<ApplicationParameters> applicationParameters) {
        Realm realm = openRealm(context);
        if (featureModels != null && !featureModels.isEmpty()) {
            realm.beginTransaction();
            for (FeatureModel feature : featureModels) {
                realm.insertOrUpdate(new Feature(feature.getPrimaryKey(), feature.getFeatureId(),
                        feature.getReceiver(), feature.isLicensed()));
            }
            realm.commitTransaction();
        }

        if (applicationParameters != null && !applicationParameters.isEmpty()) {
            realm.beginTransaction();
            for (ApplicationParameters param : applicationParameters) {
                realm.insertOrUpdate(new ApplicationParameter(
                        param.getName(), param.getValue()));
            }
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Deletes patient and location messages from DB
     *
     * @param context The context
     */
    public static void deletePatientAndLocationMessages(Context context) {
        // Internal team messages are not deleted here; deleteInternalTeamMessages handles them.
        Realm realm = openRealm(context);
        realm.beginTransaction();
        final RealmResults<Message> result = realm.where(Message.class)
                .equalTo("mType", Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                .or()
                .equalTo("mType", Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue())
                .findAll();
        result.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Saves patient orders and location orders
     *
     * @param context The context
     * @param messages incoming messages
     * @param locationNames the location names of patients, by entity id
     * @param patientLocationIds the patient location ids, by entity id
     * @param patientNames the patient names, by entity id
     * @param internalTeamNames the internal team names, by entity id
     */

    public static void saveEntityMessages(Context context, List<Message> messages,
                                          Map<String, String> locationNames,
                                          Map<String, Integer> patientLocationIds,
                                          Map<String, String> patientNames,
                                          Map<String, String> internalTeamNames) {
        // The highest local id is read once before the loop. prepareEntityMessage adds the pending
        // count to it, so new records get increasing ids within this batch. Example: max 50 gives
        // 51 to the first new message and 52 to the next, since the pending list then holds one
        // entry.
        Realm realm = openRealm(context);
        Number maxId = realm.where(Message.class).max("mRealmId");
        List<Message> pendingMessages = new ArrayList<>();
        if (messages != null) {
            realm.beginTransaction();

            for (Message message : messages) {
                // With no internal team map the name is "". With a map but no entry for the
                // entity, it is null.
                String internalTeamName = internalTeamNames != null ? internalTeamNames.get(message.getEntityId()) : "";

                // When no patient names are supplied, each message gets an empty patient name.
                // locationNames and patientLocationIds must not be null.
                if (!patientNames.isEmpty()) {
                    pendingMessages.add(
                            prepareEntityMessage(context, message,
                                    locationNames.get(message.getEntityId()),
                                    patientLocationIds.get(message.getEntityId()),
                                    patientNames.get(message.getEntityId()),
                                    internalTeamName, maxId, pendingMessages));
                } else {
                    pendingMessages.add(
                            prepareEntityMessage(context, message,
                                    locationNames.get(message.getEntityId()),
                                    patientLocationIds.get(message.getEntityId()),
                                    "", internalTeamName, maxId, pendingMessages));
                }
            }

            // All prepared messages, new and existing, are written in one call. Existing ones keep
            // their local id.
            realm.copyToRealmOrUpdate(pendingMessages);
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Groups whose name contains any word of the constraint, ignoring case, or whose members (when
     * there are more than one) include any given user. A group is added once for each word or user
     * that matches, so it can appear several times.
     */
    public static OrderedRealmCollection findGroupsMatching(Context context,
                                                            CharSequence constraint,
                                                            OrderedRealmCollection users) {
        // Splitting "" gives one empty word, which every name contains, so every named group
        // matches. A constraint of only spaces gives no words and returns all groups.
        String [] words = constraint.toString().split(" ");

        Realm realm = openRealm(context);
        List<Group> groups = realm.where(Group.class).findAll();
        RealmList filteredGroups = new RealmList();

        if (words.length > 0) {
            for (Group group : groups) {
                if (group.getName() != null) {
                    for (String word : words) {
                        if (group.getName().toLowerCase().contains(word.toLowerCase())) {
                            filteredGroups.add(group);
                        }
                    }
                }

                if (group.getUserIds().size() > 1) {
                    for (Object participant : users) {
                        User user = (User) participant;
                        if (group.getUserIds().contains(user.getId())) {
                            filteredGroups.add(group);
                        }
                    }
                }
            }
        } else
            filteredGroups.addAll(groups);

        realm.close();
        return filteredGroups;
    }

    /**
     * Converts server group messages to Message records and writes only those that are new or
     * changed. Content owned by the current user becomes sent, other content becomes received, and
     * a subscriber without content becomes a membership event.
     */
    public static void saveGroupMessages(Context context, List<GroupMessage> groupMessages) {
        if (groupMessages == null)
            return;
        Realm realm = ChatRealmRepository.openRealm(context);
        int currentID = CommonSharedPreferencesManager.getInstance(context).getUserId();
        int messageType = -1;
        Number maxId = realm.where(Message.class).max("mRealmId");
        List<Message> pendingGroupMessages = new ArrayList<>();
        for (GroupMessage groupMessage : groupMessages) {
            String groupId = groupMessage.getGroupId();
            GroupMessageContent groupMessageContent = groupMessage.getMessage();
            Message message = new Message();
            if (groupMessageContent != null) {
                if (groupMessageContent.getOwner() == currentID) {
                    messageType = Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue();
                    message.setType(Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT);
                } else {
                    messageType = Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue();
                    message.setType(Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED);
                }
            }
            else if (groupMessage.getSubscriber() != null) {
                messageType = Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue();
                message.setType(Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT);
            }

            // Looks for a stored record with the same type and server id.
            Message databaseMessage = realm.where(Message.class).equalTo("mType",
                    messageType).and().equalTo("mId", groupMessage.getId()).findFirst();

            // Writes the message when no stored record exists, or when the content has a last
            // modified time and either that time or the read flag differs from the stored one. A
            // stored event is never rewritten.
            if (databaseMessage == null || (groupMessageContent != null &&
                    ((groupMessageContent.getLastModified() != null && (groupMessageContent.getLastModified()
                            != databaseMessage.getLastModified() || groupMessageContent.getRead() !=
                            databaseMessage.getRead()))))) {
                message.setGroupId(groupId);
                message.setParticipantTypeAndId("group_" +
                        groupId);
                message.setId(groupMessage.getId());
                message.setReceivedTime(groupMessage.getReceivedTime());

                // Content fields are copied for ordinary messages, and the completion status is
                // set to HTTP 200.
                if (groupMessageContent != null) {
                    message.setmAttachmentContentType(groupMessageContent.getAttachmentContentType());
                    message.setFrom(groupMessageContent.getOwner());
                    message.setLastModified(groupMessageContent.getLastModified());
                    message.setLastModifiedBy(groupMessageContent.getLastModifiedBy());
                    message.setReadByCaller(groupMessageContent.getReadByCaller());
                    message.setRead(groupMessageContent.getRead());
                    message.setText(groupMessageContent.getText());
                    message.setThumbnailContentType(groupMessageContent.getThumbnailContentType());
                    message.setFileName(groupMessageContent.getFilename());
                    message.setCompletionStatus(HttpURLConnection.HTTP_OK);
                    message.setAttachmentInfo(groupMessageContent.getParsedAttachmentInfo());
                    message.setRecalledTime(groupMessageContent.getRecalledTime());
                }
                // For events, the acting user becomes the sender, and the affected user and event
                // type are kept.
                if (groupMessage.getSubscriber() != null) {
                    message.setAffectedUserId(groupMessage.getSubscriber().getAffectedUserId());
                    message.setEventType(groupMessage.getSubscriber().getType());
                    message.setFrom(groupMessage.getSubscriber().getUserId());
                }

                // New records get a local id above the stored maximum. maxId is reassigned each
                // time, so ids grow quickly. Example: max 50 gives 51; the next new record gets 51
                // + 1 + 1 = 53. With an empty table the ids are 1, then 3. Updated records keep
                // their old id.
                if (databaseMessage == null) {
                    if (maxId == null) {
                        maxId = 1;
                    } else {
                        maxId = maxId.intValue() + pendingGroupMessages.size() + 1;
                    }
                    message.setRealmId(maxId.intValue());
                } else {
                    message.setRealmId(databaseMessage.getRealmId());
                }

                pendingGroupMessages.add(message);
            }
        }

        // The transaction is opened only when there is something to write.
        if (!pendingGroupMessages.isEmpty()) {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(pendingGroupMessages);
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * A constraint of only spaces splits into no words and returns all users sorted by name, or
     * only chattable users when findChattableUsers is set. Any other text, including "", goes
     * through buildUserQuery.
     */
    public static OrderedRealmCollection findUsersMatching(Context context, CharSequence constraint,
                                                           Integer skipProfileId, boolean allowAdvancedOnly,
                                                           Integer[] roleIds, boolean findChattableUsers) {
        String [] words = constraint.toString().split(" ");

        if (words.length > 0) {
            RealmQuery<User> query = buildUserQuery(context, constraint, skipProfileId, allowAdvancedOnly, roleIds, findChattableUsers);
            return query.findAll();
        }
        else
            return findUsersSorted(context, findChattableUsers);
    }

    /**
     * Saves the given locations.
     *
     * @param context The context
     * @param locations the locations
     */
    public static void saveLocations(Context context, Locations locations) {
        // The transaction is committed even when locations is null.
        Realm realm = openRealm(context);
        realm.beginTransaction();
        if (locations != null) {
            realm.copyToRealmOrUpdate(locations.getLocations());
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Builds a user query in which every word must appear in the first or last name, ignoring
     * case. The per-word groups are ANDed. Example: "ann lee" requires (first or last contains
     * "ann") and (first or last contains "lee").
     */
    private static RealmQuery buildUserQuery(Context context, CharSequence constraint,
                                             Integer skipProfileId, boolean allowAdvancedOnly,
                                             Integer[] roleIds, boolean findChattableUsers) {
        String[] words = constraint.toString().split(" ");
        Realm realm = openRealm(context);
        if (words.length > 0) {
            RealmQuery query = realm.where(User.class)
                    .beginGroup()
                    .contains("mFirstName", words[0], Case.INSENSITIVE)
                    .or()
                    .contains("mLastName", words[0], Case.INSENSITIVE)
                    .endGroup();
            for (int i = 1; i < words.length; i++) {
                query.beginGroup()
                        .contains("mFirstName", words[i], Case.INSENSITIVE)
                        .or()
                        .contains("mLastName", words[i], Case.INSENSITIVE)
                        .endGroup();
            }

            // Optional filters: exclude one user id, require a capability other than "None",
            // require "Advanced", and exclude ids listed in roleIds.
            if (skipProfileId != null) {
                query.and().notEqualTo("mId", skipProfileId);
            }

            if (findChattableUsers) {
                query.and().notEqualTo("mMessagingCapability", "None");
            }

            if (allowAdvancedOnly) {
                query.and().equalTo("mMessagingCapability", "Advanced");
            }

            if (roleIds != null && roleIds.length > 0) {
                query.not().in("mId", roleIds);
            }

            realm.close();

            return query.sort("mFirstName", Sort.ASCENDING,
                    "mLastName", Sort.ASCENDING);
        } else {
            RealmQuery query = realm.where(User.class).sort("mFirstName", Sort.ASCENDING,
                    "mLastName", Sort.ASCENDING);
            realm.close();
            return query;
        }
    }

    /**
     * Stores the outcome of sending a message. It is marked failed when there is no response,
     * dropped when a record with the returned id already exists, and otherwise updated with the
     * server id, times and HTTP 200. The transaction starts before the branch, so each path
     * commits it.
     */
    public static void saveSentMessageResponse(Context context, Message message, MessageResponse response) {
        Realm realmInstance = ChatRealmRepository.openRealm(context);
        realmInstance.beginTransaction();

        // A missing response means the send failed, so the message is kept with HTTP 400 and the
        // NOT_SENT status.
        if (response == null) {
            message.setCompletionStatus(HttpURLConnection.HTTP_BAD_REQUEST);
            message.setStatus(CommonConstants.Status.NOT_SENT.toString());
            realmInstance.copyToRealmOrUpdate(message);
            realmInstance.commitTransaction();
            realmInstance.close();

            return;
        }

        Message existingMessage = realmInstance.where(Message.class).
                equalTo("mType", message.getType().getValue()).
                and().equalTo("mId", response.getId()).
                findFirst();

        // The message was added in DB before getting send response from server,
        // so remove the duplicated message.
        if (existingMessage != null) {
            AppLogger.e("The message was added in DB before getting send response from server.");
            // The message must be managed for deleteFromRealm. The stored record with the server
            // id is kept instead.
            message.deleteFromRealm();
            realmInstance.commitTransaction();
            realmInstance.close();
            return;
        }

        message.setLastModified(response.getLastModified());
        message.setId(response.getId());
        message.setReceivedTime(response.getReceivedTime());
        message.setCompletionStatus(HttpURLConnection.HTTP_OK);

        realmInstance.copyToRealmOrUpdate(message);
        realmInstance.commitTransaction();
        realmInstance.close();
    }

    /**
     * Unmanaged copies of all organizations, usable after the instance is closed.
     */
    public static List getAllOrganizations(Context context){
        Realm realm = openRealm(context);
        List results = realm.copyFromRealm(realm.where(OrganizationMini.class)
                .findAll());
        realm.close();
        return results;
    }

    /**
     * Inserts or updates any list of Realm objects. For null or empty input, the transaction is
     * committed with no changes.
     */
    public static void saveRecords(Context context, List recordsList) {
        Realm realm = ChatRealmRepository.openRealm(context);
        realm.beginTransaction();

        if (recordsList != null && !recordsList.isEmpty()) {
            realm.copyToRealmOrUpdate(recordsList);
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Messages between two profiles in either direction, oldest first, with filters that depend on
     * which side is a personal profile.
     */
    public static OrderedRealmCollection findConversationBetween(Context context,
                                                                 ChatProfile from,
                                                                 ChatProfile to) {
        Realm realm = openRealm(context);
        RealmQuery query = realm.where(Message.class);

        // From a user: messages the user sent without a sender role to role "to", or sent by role
        // "to" to the user. Both directions must be in the user's feed.
        if (from.chatProfileType == ChatProfile.ChatProfileType.PERSONAL_USER_ID) {
            // Messages between the user and the role
            query.and().beginGroup()
                    .equalTo("mFrom", from.id)
                    .and().beginGroup()
                    .isNull("fromRole")
                    .or()
                    .equalTo("fromRole", 0)
                    .endGroup()
                    .and().equalTo("toRole", to.id)
                    .and().equalTo("feedMessageOwnerId", from.id)
                    .endGroup();
            query.or().beginGroup()
                    .equalTo("fromRole", to.id)
                    .and().equalTo("mTo", from.id)
                    .and().equalTo("feedMessageOwnerId", from.id)
                    .endGroup();

        } else if (to.chatProfileType == ChatProfile.ChatProfileType.PERSONAL_USER_ID) {
            // From a role to a user: both directions must be owned by the "from" role. The user's
            // side must have no sender role, meaning null or 0.
            query.beginGroup()
                    .equalTo("fromRole", from.id)
                    .and().equalTo("mTo", to.id)
                    .and().equalTo("ownerRole", from.id)
                    .endGroup();
            query.or().beginGroup()
                    .equalTo("mFrom", to.id)
                    .and().beginGroup()
                    .isNull("fromRole")
                    .or()
                    .equalTo("fromRole", 0)
                    .endGroup()
                    .and().equalTo("toRole", from.id)
                    .and().equalTo("ownerRole", from.id)
                    .endGroup();
        } else {
            // Role to role: both directions must be owned by the "from" role.
            query.beginGroup()
                    .equalTo("fromRole", from.id)
                    .and().equalTo("toRole", to.id)
                    .and().equalTo("ownerRole", from.id)
                    .endGroup();
            query.or().beginGroup()
                    .equalTo("fromRole", to.id)
                    .and().equalTo("toRole", from.id)
                    .and().equalTo("ownerRole", from.id)
                    .endGroup();
        }

        OrderedRealmCollection messages = query.sort("mReceivedTime", Sort.ASCENDING)
                .findAll();
        realm.close();
        return messages;
    }

    /**
     * The transaction is committed even when organizations is null.
     */
    public static void saveOrganizations(Context context, Organizations organizations) {
        Realm realm = openRealm(context);
        realm.beginTransaction();
        if (organizations != null) {
            realm.copyToRealmOrUpdate(organizations.getOrganizations());
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Every message of the user-to-user conversation with participantId, oldest first.
     */
    public static OrderedRealmCollection findParticipantMessages(Context context, int participantId) {
        String participant = "participant_" + participantId;
        Realm realm = openRealm(context);
        RealmResults<Message> messages = realm.where(Message.class)
                .equalTo("mParticipantTypeAndId", participant)
                .sort("mReceivedTime", Sort.ASCENDING).findAll();
        realm.close();
        return messages;
    }

    /**
     * Sets participant properties, based on various message data.
     *
     * @param message the message
     */
    private static void assignParticipant(Message message) {
        // Only user-to-user messages get a participant user id. Role conversations get only the
        // participant_role_ key. Example: received from user 7 with no roles gives "participant_7"
        // and participant user id 7.
        switch (message.getType()) {
            case TYPE_MESSAGE_RECEIVED:
                // Handle received messages
                if (message.getToRoleAsNotNull() == 0 &&
                        message.getFromRoleAsNotNull() == 0) {
                    // Received message : User1->user2
                    message.setParticipantUserId(message.getFrom());
                    message.setParticipantTypeAndId("participant_"
                            + message.getFrom());
                }
                else if (message.getFromRoleAsNotNull() != 0) {
                    // Received message: Role1->User2
                    message.setParticipantTypeAndId("participant_role_" +
                            message.getFromRole());
                } else {
                    // Received message: User1->Role2
                    message.setParticipantTypeAndId("participant_role_" +
                            message.getFrom());
                }
                break;
            case TYPE_MESSAGE_SENT:
                // Handle sent messages
                if (message.getToRoleAsNotNull() == 0 &&
                        message.getFromRoleAsNotNull() == 0) {
                    // Sent message: User1->User2
                    message.setParticipantUserId(message.getTo());
                    message.setParticipantTypeAndId("participant_" +
                            message.getTo());
                } else if (message.getToRoleAsNotNull() != 0) {
                    // Sent message: User1->Role2
                    message.setParticipantTypeAndId("participant_role_" +
                            message.getToRole());
                } else {
                    // Sent message: Role1->User2
                    message.setParticipantTypeAndId("participant_role_" +
                            message.getTo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns live results for custom organizations under a parent, unlike getCustomOrganizations,
     * which returns copies.
     */
    public static List findCustomOrganizationsByParent(Context context, int parentID){
        Realm realm = openRealm(context);
        List organizations = realm.where(OrganizationMini.class)
                .equalTo("parentId", parentID).and()
                .equalTo("kind", "Custom")
                .findAll();
        realm.close();
        return organizations;
    }

    /**
     * Fills type, conversation key, names and location for an entity message, then chooses its
     * local id. Kind 1 is a location, kind 4 is an internal team and kind 0 is a patient. Other
     * kinds keep their type and search for type -1.
     */
    public static Message prepareEntityMessage(Context context, Message entityMessage, String serverLocationName,
                                               Integer serverPatientLocationId,
                                               String serverPatientName, String internalTeamName, Number maxId,
                                               List<Message> pendingMessages) {
        Realm realm = openRealm(context);
        int messageType = -1;
        int kind = entityMessage.getKind();

        if (kind != 0) {
            if (kind == 1) {
                entityMessage.setType(Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE);
                messageType = Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue();
                // For location messages, the entity id must be a numeric string, because it is
                // parsed as the location id.
                entityMessage.setLocationName(getLocationPath(context,
                        Integer.parseInt(entityMessage.getEntityId())));
                entityMessage.setParticipantTypeAndId("patient_" +
                        entityMessage.getEntityId());
                entityMessage.setLocationId(Integer.parseInt(entityMessage.getEntityId()));
                // The muted flag is carried over from stored conversations with the same entity id
                // only when an EHR status is set and differs from "ehr_is_available".
                if (CommonSharedPreferencesManager.getInstance(context).getEhrStatus() != null &&
                        !CommonSharedPreferencesManager.getInstance(context).getEhrStatus().equals("ehr_is_available")) {
                    OrderedRealmCollection<Message> oldOrdersList = findAllMessages(context, false);
                    for (Message message : oldOrdersList) {
                        if (entityMessage.getEntityId().equals(message.getEntityId())) {
                            entityMessage.setMuted(message.isMuted());
                        }
                    }
                }
            } else if (kind == 4) {
                entityMessage.setType(Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE);
                messageType = Message.MessageTypeEnum.TYPE_INTERNAL_TEAM_MESSAGE.getValue();
                entityMessage.setParticipantTypeAndId("internal_" +
                        entityMessage.getEntityId());
                entityMessage.setLocationId(Integer.parseInt(entityMessage.getEntityId()));
                entityMessage.setLocationName(internalTeamName);
            }
        } else {
            entityMessage.setType(Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE);
            messageType = Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue();
            entityMessage.setPatientName(serverPatientName);
            entityMessage.setLocationName(serverLocationName);
            entityMessage.setParticipantTypeAndId("patient_" +
                    entityMessage.getEntityId());
            entityMessage.setLocationId(serverPatientLocationId);
            // For patients the EHR condition is reversed: the muted flag is carried over only when
            // the status equals "ehr_is_available".
            if (CommonSharedPreferencesManager.getInstance(context).getEhrStatus() != null &&
                    CommonSharedPreferencesManager.getInstance(context).getEhrStatus().equals("ehr_is_available")) {
                OrderedRealmCollection<Message> oldOrdersList = findAllMessages(context, false);
                for (Message message : oldOrdersList) {
                    if (entityMessage.getEntityId().equals(message.getEntityId())) {
                        entityMessage.setMuted(message.isMuted());
                    }
                }
            }
        }

        Message existingMessage = realm.where(Message.class)
                .equalTo("mType", messageType).and().
                        equalTo("mId", entityMessage.getId()).
                        findFirst();
        // A stored record keeps its local id. Otherwise the id comes from ChatUtils when there is
        // no batch, or from maxId (0 when null) plus pending count plus one. Example: maxId 50
        // with two pending gives 53.
        if (existingMessage == null) {
            if (pendingMessages == null) {
                ChatUtils.assignRealmId(realm, entityMessage);
            } else {
                if (maxId == null) {
                    maxId = 0;
                }
                maxId = maxId.intValue() + pendingMessages.size() + 1;
                entityMessage.setRealmId(maxId.intValue());
            }
        } else {
            entityMessage.setRealmId(existingMessage.getRealmId());
        }

        realm.close();

        return entityMessage;
    }

    /**
     * Participant user ids from the conversation list, without duplicates, in the order first
     * seen.
     */
    public static List getParticipantUserIds(Context context, boolean fetchRole2RoleOrders) {
        OrderedRealmCollection messages = findAllMessages(context, fetchRole2RoleOrders);
        List<Integer> participantIds = new ArrayList<>();
        for(Message message : (OrderedRealmCollection<Message>)messages) {
            if (message.getParticipantUserId() != null &&
                    !participantIds.contains(message.getParticipantUserId())) {
                participantIds.add(message.getParticipantUserId());
            }
        }

        return participantIds;
    }

    /**
     * Writes the group on a background thread. The instance stays open until the success or error
     * callback closes it.
     */
    public static void saveGroupAsync(Context context, Group group) {
        Realm realm = ChatRealmRepository.openRealm(context);
        realm.executeTransactionAsync(
                updatedRealm -> updatedRealm.copyToRealmOrUpdate(group),
                () -> realm.close(),
                e -> realm.close()
        );
    }

    /**
     * One message per conversation, newest first. Patient and location types are removed when
     * extended messaging is off or fetchRole2RoleOrders is set. Group types are removed unless
     * extended messaging is on with API 4 or later. Group events are always removed.
     */
    public static OrderedRealmCollection findAllMessages(Context context, boolean fetchRole2RoleOrders) {
        Realm realm = ChatRealmRepository.openRealm(context);
        RealmQuery query = realm.where(Message.class);
        if (!CommonSharedPreferencesManager.getInstance(context).isExtendedMessagingEnabled() || fetchRole2RoleOrders)
            query.and()
                 .notEqualTo("mType",
                         Message.MessageTypeEnum.TYPE_PATIENT_MESSAGE.getValue())
                 .and()
                 .notEqualTo("mType",
                         Message.MessageTypeEnum.TYPE_LOCATION_MESSAGE.getValue());

        if (!CommonSharedPreferencesManager.getInstance(context).isExtendedMessagingEnabled() ||
                CommonSharedPreferencesManager.getInstance(context).getApiVersion() <
                        4) {
            query.and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
                    .and()
                    .notEqualTo("mType",
                            Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_SENT.getValue());
        }

        query.and().notEqualTo("mType",
                Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_EVENT.getValue())
             .sort("mReceivedTime", Sort.DESCENDING)
             .distinct("mParticipantTypeAndId");
        OrderedRealmCollection messages = query.findAll();
        realm.close();
        return messages;
    }

    /**
     * Changes delivered status of the message to true and sets  last modified time.
     *
     * @param context the context
     * @param id the message id
     * @param delivered if message is delivered or not
     * @param lastModified last modification timestamp
     */
    public static void updateDeliveryStatus(Context context, int id, boolean delivered, long lastModified) {
        // The last modified time is always updated. The delivered flags are only ever set to true,
        // never cleared. The first message with the id is used, whatever its type.
        Realm realm = ChatRealmRepository.openRealm(context);
        Message message = realm.where(Message.class)
                .equalTo("mId", id)
                .findFirst();
        if (message != null) {
            realm.beginTransaction();
            message.setLastModified(lastModified);
            if (delivered) {
                message.setDelivered(true);
                message.setDeliveredToDevice(true);
            }
            realm.copyToRealmOrUpdate(message);
            realm.commitTransaction();
        }
        realm.close();
    }
}
