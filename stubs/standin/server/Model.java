// Part of a stand-in for the collaboration server (which cannot be had here).
// The data the stand-in keeps in memory: directory entries (users, roles, organizations,
// locations, teams, patients, integrations, predefined messages) and what the app sends
// (conversation messages, feed and group messages, groups, subscriptions).
// Plain mutable classes: a test seeds them through ServerState and may adjust public fields.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Model {

    private Model() {
    }

    /** Availability codes; the app's "hide offline" filter asks for 0, 1 and 3. */
    public static final int AVAILABLE = 0;
    public static final int BUSY = 1;
    public static final int OFFLINE = 2;
    public static final int DO_NOT_DISTURB = 3;

    /** Feed kinds as the app sends them. */
    public static final int KIND_PATIENT = 0;
    public static final int KIND_LOCATION = 1;
    public static final int KIND_GROUP = 3;
    public static final int KIND_TEAM = 4;

    /** Role types as the app's filters send them. */
    public static final int ROLE_LOCATION = 0;
    public static final int ROLE_UNIT = 1;
    public static final int ROLE_OTHER = 2;
    public static final int ROLE_ON_CALL = 3;

    public static class User {
        public final int id;
        public String firstName;
        public String middleName;
        public String lastName;
        public String username;
        public String initials;
        public String title;
        public String titleAbbreviation;
        public int availability = AVAILABLE;
        public long availabilityTime = System.currentTimeMillis();
        public String messagingCapability = "Advanced";
        public boolean allowChat = true;
        public int allowChatEnum = 0;
        public boolean allowVoiceCall = true;
        public String reasonText;
        public Integer delegateUserId;
        public boolean hasCollaborationClaim = true;
        public boolean hasCollaborateByod;
        /** Organizations the user is affiliated with. */
        public final List<Integer> organisationIds = new ArrayList<>();
        /** User roles (job roles such as "Nurse"); ids of UserRole entries. */
        public final List<Integer> userRoleIds = new ArrayList<>();
        public final List<String> messageNumbers = new ArrayList<>();
        public final List<String> voiceNumbers = new ArrayList<>();
        /** Last body the user saved through SaveUserSettings. */
        public JsonObject settings;

        public User(int id) {
            this.id = id;
        }

        public String fullName() {
            StringBuilder name = new StringBuilder();
            for (String part : new String[]{firstName, middleName, lastName}) {
                if (part != null && !part.isEmpty()) {
                    name.append(name.length() == 0 ? "" : " ").append(part);
                }
            }
            return name.toString();
        }
    }

    /** An assignment role: users hold it, messages can be sent to and from it. */
    public static class Role {
        public final int id;
        public String name;
        public int roleType;
        public Integer organizationId;
        public Integer userRoleId;
        public String voiceNumber;
        public boolean allowRoleChat = true;
        public boolean mandatory;
        /** For location roles: the locations the role covers. */
        public final List<Integer> locationIds = new ArrayList<>();
        /** Users assigned to the role. */
        public final List<Integer> userIds = new ArrayList<>();

        public Role(int id) {
            this.id = id;
        }

        public String roleTypeName() {
            switch (roleType) {
                case ROLE_LOCATION: return "Location";
                case ROLE_UNIT: return "Unit";
                case ROLE_ON_CALL: return "OnCall";
                default: return "Other";
            }
        }
    }

    /** A user role (job role) as listed for the staff filters. */
    public static class UserRole {
        public final int id;
        public String name;
        public String timestamp = "1";

        public UserRole(int id) {
            this.id = id;
        }
    }

    public static class Organization {
        public final int id;
        public String name;
        public Integer parentId;
        public String kind = "Unit";
        public Integer siteId;
        public String externalIdentifier;
        public String comment;
        public String timestamp = "1";

        public Organization(int id) {
            this.id = id;
        }
    }

    public static class Location {
        public final int id;
        public String name;
        public Integer organizationId;
        public Integer parentId;
        public String kind = "Room";
        public Integer siteId;
        public String shortDescription;
        public String externalIdentifier;
        public String comment;
        public String timestamp = "1";

        public Location(int id) {
            this.id = id;
        }
    }

    public static class Team {
        public final int id;
        public String name;
        public String description;
        public String callId;
        public int assignmentTeamId;
        public boolean enableInternalTeamChat = true;
        public boolean enableExternalTeamChat;
        public String sendKind = "All";
        public boolean diversionMaxLevelReached;
        /** Assignment roles of the team. */
        public final List<Integer> roleIds = new ArrayList<>();
        /** Members: user id to the team's assignment role ids the user fills. */
        public final Map<Integer, List<Integer>> members = new LinkedHashMap<>();

        public Team(int id) {
            this.id = id;
        }

        public Team addMember(int userId, Integer... assignmentRoleIds) {
            List<Integer> roles = members.computeIfAbsent(userId, k -> new ArrayList<>());
            for (Integer roleId : assignmentRoleIds) {
                if (!roles.contains(roleId)) {
                    roles.add(roleId);
                }
                if (!roleIds.contains(roleId)) {
                    roleIds.add(roleId);
                }
            }
            return this;
        }
    }

    public static class Patient {
        /** Record id. */
        public final String id;
        /** Patient id the feeds and subscriptions use as entity id. */
        public final String patientId;
        public String firstName;
        public String middleName;
        public String lastName;
        public String birthDate;
        public String genderType;
        public String genderText;
        public String badgeId;
        public String status = "Admitted";
        public final List<Integer> locationIds = new ArrayList<>();

        public Patient(String id, String patientId) {
            this.id = id;
            this.patientId = patientId;
        }
    }

    public static class Integration {
        public final int id;
        public String name;
        public String type;
        public boolean enabled = true;

        public Integration(int id) {
            this.id = id;
        }
    }

    public static class PredefinedMessage {
        public final int id;
        public String title;
        public String label;
        public String message;
        /** Empty means the message applies to every organization. */
        public final List<Integer> organizationIds = new ArrayList<>();

        public PredefinedMessage(int id) {
            this.id = id;
        }
    }

    public static class Subscription {
        public final int kind;
        public final String entityId;
        public boolean persistent;
        public boolean muted;

        public Subscription(int kind, String entityId, boolean persistent, boolean muted) {
            this.kind = kind;
            this.entityId = entityId;
            this.persistent = persistent;
            this.muted = muted;
        }

        public boolean sameEntity(Subscription other) {
            return kind == other.kind && entityId.equals(other.entityId);
        }

        public boolean sameValues(Subscription other) {
            return sameEntity(other) && persistent == other.persistent && muted == other.muted;
        }
    }

    public static class Group {
        public final String groupId;
        public String name;
        public boolean isPublic;
        public final List<Integer> adminIds = new ArrayList<>();
        public final List<Integer> memberIds = new ArrayList<>();

        public Group(String groupId) {
            this.groupId = groupId;
        }

        public boolean hasMember(int userId) {
            return memberIds.contains(userId) || adminIds.contains(userId);
        }
    }

    /** Attachment fields shared by conversation and feed messages. */
    public static class Content {
        public String text;
        public String attachmentBase64;
        public String attachmentContentType;
        public String attachmentFilename;
        public String attachmentInfo;
        public String thumbnailBase64;
        public String thumbnailContentType;

        public boolean hasAttachment() {
            return attachmentBase64 != null && !attachmentBase64.isEmpty();
        }
    }

    /** A 1:1 or role conversation message (one message is one "conversation" entry). */
    public static class ChatMessage extends Content {
        public final int id;
        /** The sending user, also when sent on behalf of a role. */
        public int from;
        public Integer fromRole;
        public Integer to;
        public Integer toRole;
        public boolean urgent;
        public long receivedTime;
        public long lastModified;
        public String lastModifiedBy;
        public boolean read;
        public long readTime;
        public boolean delivered;
        public long deliveredTime;
        public long recalledTime;
        /** Users who deleted the message from their own view. */
        public final Set<Integer> hiddenFor = new HashSet<>();

        public ChatMessage(int id) {
            this.id = id;
        }

        public boolean isRoleMessage() {
            return fromRole != null || toRole != null;
        }
    }

    /**
     * A message in a feed (patient, location, internal team) or a group (kind 3, entity id =
     * group id). Group membership events are kind 3 messages with a subscriber type and no text.
     */
    public static class FeedMessage extends Content {
        public final int id;
        public int kind;
        public String entityId;
        public int owner;
        public long receivedTime;
        public long lastModified;
        public String lastModifiedBy;
        public long recalledTime;
        /** For group events: 1 added, 2 removed; null for ordinary messages. */
        public Integer subscriberType;
        public Integer affectedUserId;
        /** User id to the time the user read the message. */
        public final Map<Integer, Long> readBy = new LinkedHashMap<>();
        /** User id to the time the message first reached the user. */
        public final Map<Integer, Long> deliveredTo = new LinkedHashMap<>();
        public final Set<Integer> hiddenFor = new HashSet<>();

        public FeedMessage(int id) {
            this.id = id;
        }

        public boolean isEvent() {
            return subscriberType != null;
        }
    }
}
