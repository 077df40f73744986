// Part of a stand-in for the collaboration server (which cannot be had here).
// Renders the in-memory state as the JSON the app's Gson models read. Keys follow the app's
// @SerializedName values; where the app's model class is missing, the keys are the property
// names the app's code reads (staff search: camelCase) or the v2 convention (PascalCase).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.Model.ChatMessage;
import standin.server.Model.FeedMessage;
import standin.server.Model.Group;
import standin.server.Model.Integration;
import standin.server.Model.Location;
import standin.server.Model.Organization;
import standin.server.Model.Patient;
import standin.server.Model.PredefinedMessage;
import standin.server.Model.Role;
import standin.server.Model.Subscription;
import standin.server.Model.Team;
import standin.server.Model.User;
import standin.server.Model.UserRole;

import java.time.Instant;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class JsonViews {

    private final ServerState state;

    JsonViews(ServerState state) {
        this.state = state;
    }

    // ---------------------------------------------------------------- conversations and feeds

    /** A conversation message as the caller sees it (Owner/OwnerRole say whose copy it is). */
    JsonObject chatMessage(ChatMessage m, int caller, boolean withAttachment, boolean withThumbnail) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", m.id);
        json.addProperty("LastModified", m.lastModified);
        json.addProperty("LastModifiedBy", m.lastModifiedBy);
        json.addProperty("From", m.from);
        json.addProperty("FromRole", m.fromRole);
        json.addProperty("To", m.to);
        json.addProperty("ToRole", m.toRole);
        boolean direct = m.from == caller || Integer.valueOf(caller).equals(m.to);
        json.addProperty("Owner", direct ? caller : 0);
        Integer ownerRole = direct ? null
                : m.toRole != null && state.roleIdsOf(caller).contains(m.toRole) ? m.toRole : m.fromRole;
        json.addProperty("OwnerRole", ownerRole == null ? 0 : ownerRole);
        json.addProperty("Text", m.text);
        json.addProperty("Urgent", m.urgent);
        json.addProperty("ReceivedTime", m.receivedTime);
        json.addProperty("Read", m.read);
        json.addProperty("ReadTime", m.readTime);
        json.addProperty("ReadByCaller", state.isSender(m, caller) || m.read);
        json.addProperty("Delivered", m.delivered);
        json.addProperty("DeliveredToDevice", m.delivered);
        json.addProperty("DeliveredToDeviceTime", m.deliveredTime);
        json.addProperty("CompletionStatus", 200);
        json.addProperty("RecalledTime", m.recalledTime);
        addContent(json, m, withAttachment, withThumbnail);
        return json;
    }

    JsonObject overviewEntry(int id, long lastModified) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("LastModified", lastModified);
        return json;
    }

    /** A feed message; the same JSON also reads as the app's Message and MessageResponse. */
    JsonObject feedMessage(FeedMessage m, int caller, boolean withThumbnail) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", m.id);
        json.addProperty("LastModified", m.lastModified);
        json.addProperty("LastModifiedBy", m.lastModifiedBy);
        json.addProperty("ReceivedTime", m.receivedTime);
        json.addProperty("Owner", m.owner);
        json.addProperty("EntityId", m.entityId);
        json.addProperty("Kind", m.kind);
        json.addProperty("Text", m.text);
        json.addProperty("Read", readByOthers(m));
        json.addProperty("ReadByCaller", m.owner == caller || m.readBy.containsKey(caller));
        json.addProperty("RecalledTime", m.recalledTime);
        addContent(json, m, false, withThumbnail);
        return json;
    }

    /** A group message or membership event, as GetGroupMessages and GetGroupMessagesByMessageId return it. */
    JsonObject groupMessage(FeedMessage m, int caller) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", m.id);
        json.addProperty("GroupId", m.entityId);
        json.addProperty("ReceivedTime", m.receivedTime);
        if (m.isEvent()) {
            JsonObject subscriber = new JsonObject();
            subscriber.addProperty("AffectedUserId", m.affectedUserId);
            subscriber.addProperty("Type", m.subscriberType);
            subscriber.addProperty("UserId", m.owner);
            json.add("Subscriber", subscriber);
        } else {
            JsonObject content = new JsonObject();
            content.addProperty("Owner", m.owner);
            content.addProperty("Text", m.text);
            content.addProperty("LastModified", m.lastModified);
            content.addProperty("LastModifiedBy", m.lastModifiedBy);
            content.addProperty("Read", readByOthers(m));
            content.addProperty("ReadByCaller", m.owner == caller || m.readBy.containsKey(caller));
            content.addProperty("RecalledTime", m.recalledTime);
            content.addProperty("AttachmentContentType", m.attachmentContentType);
            content.addProperty("AttachmentFilename", m.attachmentFilename);
            content.addProperty("AttachmentInfo", m.attachmentInfo);
            content.addProperty("ThumbnailContentType", m.thumbnailContentType);
            json.add("Message", content);
        }
        return json;
    }

    private static boolean readByOthers(FeedMessage m) {
        for (Integer reader : m.readBy.keySet()) {
            if (reader != m.owner) {
                return true;
            }
        }
        return false;
    }

    private static void addContent(JsonObject json, Model.Content c, boolean withAttachment, boolean withThumbnail) {
        json.addProperty("HasAttachment", String.valueOf(c.hasAttachment()));
        json.addProperty("AttachmentContentType", c.attachmentContentType);
        json.addProperty("AttachmentFilename", c.attachmentFilename);
        json.addProperty("AttachmentInfo", c.attachmentInfo);
        json.addProperty("ThumbnailContentType", c.thumbnailContentType);
        if (withAttachment) {
            json.addProperty("AttachmentBase64", c.attachmentBase64);
        }
        if (withThumbnail) {
            json.addProperty("ThumbnailBase64", c.thumbnailBase64);
        }
    }

    JsonObject group(Group g) {
        JsonObject json = new JsonObject();
        json.addProperty("GroupId", g.groupId);
        json.addProperty("Name", g.name);
        json.addProperty("Public", g.isPublic);
        json.add("AdminIds", ints(g.adminIds));
        json.add("MemberIds", ints(g.memberIds));
        return json;
    }

    JsonObject subscription(Subscription s) {
        JsonObject json = new JsonObject();
        json.addProperty("Kind", s.kind);
        json.addProperty("EntityId", s.entityId);
        json.addProperty("Persistent", s.persistent);
        json.addProperty("Muted", s.muted);
        return json;
    }

    JsonObject predefinedMessage(PredefinedMessage p) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", p.id);
        json.addProperty("Title", p.title);
        json.addProperty("Label", p.label);
        json.addProperty("Message", p.message);
        json.add("OrganizationIds", ints(p.organizationIds));
        return json;
    }

    // ---------------------------------------------------------------- users

    /** A user as GetUsers, GetUsers2 and DirectorySearch2 return it. */
    JsonObject user(User u) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", u.id);
        json.addProperty("FirstName", u.firstName);
        json.addProperty("MiddleName", u.middleName);
        json.addProperty("LastName", u.lastName);
        json.addProperty("Username", u.username);
        json.addProperty("Initials", u.initials);
        json.addProperty("Title", u.title);
        json.addProperty("TitleAbbreviation", u.titleAbbreviation);
        json.addProperty("AdUser", false);
        json.addProperty("AmUser", true);
        json.addProperty("Availability", u.availability);
        json.addProperty("AvailabilityTime", u.availabilityTime);
        json.addProperty("HasImageOrImageUrl", false);
        json.addProperty("MessagingCapability", u.messagingCapability);
        JsonArray messageNumbers = new JsonArray();
        for (String number : u.messageNumbers) {
            JsonObject n = new JsonObject();
            n.addProperty("NoCache", false);
            n.addProperty("Number", number);
            n.addProperty("Capability", u.messagingCapability);
            messageNumbers.add(n);
        }
        json.add("MessageNumbers", messageNumbers);
        JsonArray voiceNumbers = new JsonArray();
        for (String number : u.voiceNumbers) {
            JsonObject n = new JsonObject();
            n.addProperty("NoCache", false);
            n.addProperty("Number", number);
            n.addProperty("Type", "Mobile");
            n.addProperty("IsDefault", voiceNumbers.size() == 0);
            voiceNumbers.add(n);
        }
        json.add("VoiceNumbers", voiceNumbers);
        JsonArray organisations = new JsonArray();
        for (Integer id : u.organisationIds) {
            Organization organization = state.organizations.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("Id", id);
            o.addProperty("Name", organization == null ? null : organization.name);
            Organization parent = organization == null || organization.parentId == null ? null
                    : state.organizations.get(organization.parentId);
            o.addProperty("DepartmentName", parent == null ? null : parent.name);
            organisations.add(o);
        }
        json.add("Organisations", organisations);
        JsonObject details = new JsonObject();
        details.addProperty("AlertPriorityThreshold", 10);
        details.addProperty("AllowChat", u.allowChat);
        details.addProperty("AllowChatEnum", u.allowChatEnum);
        details.addProperty("AllowVoiceCall", u.allowVoiceCall);
        User delegate = u.delegateUserId == null ? null : state.users.get(u.delegateUserId);
        if (delegate != null) {
            JsonObject d = new JsonObject();
            d.addProperty("Firstname", delegate.firstName);
            d.addProperty("Lastname", delegate.lastName);
            d.addProperty("UserId", delegate.id);
            details.add("Delegate", d);
        }
        details.addProperty("ExpireTime", String.valueOf(u.availabilityTime));
        details.addProperty("ProfileId", 0);
        details.addProperty("ReasonText", u.reasonText);
        json.add("AvailabilityDetails", details);
        JsonArray assignedRoles = new JsonArray();
        for (Integer id : u.userRoleIds) {
            UserRole role = state.userRoles.get(id);
            JsonObject r = new JsonObject();
            r.addProperty("UserRoleId", id);
            r.addProperty("Name", role == null ? null : role.name);
            assignedRoles.add(r);
        }
        json.add("AssignedRoles", assignedRoles);
        json.add("assignmentInformation", assignmentInformation(u));
        json.add("userCapabilities", userCapabilities(u));
        return json;
    }

    /** A staff search entry: {"user": {...}} with camelCase keys. */
    JsonObject staffSearchUser(User u, boolean numbers, boolean availabilityDetails, boolean assignments,
                               boolean capabilities) {
        JsonObject json = new JsonObject();
        json.addProperty("id", u.id);
        json.addProperty("firstName", u.firstName);
        json.addProperty("middleName", u.middleName);
        json.addProperty("lastName", u.lastName);
        json.addProperty("initials", u.initials);
        json.addProperty("hasImageOrImageUrl", false);
        json.addProperty("messagingCapability", u.messagingCapability);
        if (u.title != null) {
            JsonObject title = new JsonObject();
            title.addProperty("name", u.title);
            title.addProperty("abbreviation", u.titleAbbreviation);
            json.add("competenceTitle", title);
        }
        JsonObject availability = new JsonObject();
        availability.addProperty("availabilityInfo", u.availability);
        availability.addProperty("time", Instant.ofEpochMilli(u.availabilityTime).toString());
        json.add("availabilityInfo", availability);
        if (availabilityDetails) {
            JsonObject details = new JsonObject();
            details.addProperty("alertPriorityThreshold", 10);
            details.addProperty("allowChat", u.allowChat);
            details.addProperty("allowChatEnum", u.allowChatEnum);
            details.addProperty("allowVoiceCall", u.allowVoiceCall);
            User delegate = u.delegateUserId == null ? null : state.users.get(u.delegateUserId);
            if (delegate != null) {
                JsonObject d = new JsonObject();
                d.addProperty("firstName", delegate.firstName);
                d.addProperty("lastName", delegate.lastName);
                d.addProperty("userId", delegate.id);
                details.add("delegate", d);
            }
            details.addProperty("expireTime", Instant.ofEpochMilli(u.availabilityTime).toString());
            details.addProperty("profileId", 0);
            details.addProperty("reasonText", u.reasonText);
            json.add("availabilityDetails", details);
        }
        JsonArray messagingNumbers = new JsonArray();
        JsonArray voiceNumbers = new JsonArray();
        if (numbers) {
            for (String number : u.messageNumbers) {
                JsonObject n = new JsonObject();
                n.addProperty("messagingCapability", u.messagingCapability);
                n.addProperty("volatile", false);
                n.addProperty("number", number);
                messagingNumbers.add(n);
            }
            for (String number : u.voiceNumbers) {
                JsonObject n = new JsonObject();
                n.addProperty("volatile", false);
                n.addProperty("number", number);
                n.addProperty("type", "Mobile");
                n.addProperty("isDefault", voiceNumbers.size() == 0);
                voiceNumbers.add(n);
            }
        }
        json.add("messagingNumbers", messagingNumbers);
        json.add("voiceNumbers", voiceNumbers);
        JsonArray organizations = new JsonArray();
        for (Integer id : u.organisationIds) {
            organizations.add(idAndName(id, organizationName(id)));
        }
        json.add("staffSearchOrganizations", organizations);
        if (capabilities) {
            json.add("userCapabilities", userCapabilities(u));
        }
        if (assignments) {
            json.add("assignmentInformation", assignmentInformation(u));
        }
        JsonObject entry = new JsonObject();
        entry.add("user", json);
        return entry;
    }

    private JsonObject userCapabilities(User u) {
        JsonObject json = new JsonObject();
        json.addProperty("canUseSharedDeviceWithDeviceExtension", false);
        json.addProperty("hasCollaborationClaim", u.hasCollaborationClaim);
        json.addProperty("hasCollaborateByod", u.hasCollaborateByod);
        return json;
    }

    /** Assignments of the user: roles held directly, and roles filled in teams. */
    JsonObject assignmentInformation(User u) {
        JsonObject json = new JsonObject();
        json.addProperty("id", u.id);
        Set<Integer> organizationIds = new LinkedHashSet<>();
        JsonArray assignments = new JsonArray();
        for (Role role : state.roles.values()) {
            if (role.userIds.contains(u.id)) {
                assignments.add(assignment(role));
                if (role.organizationId != null) {
                    organizationIds.add(role.organizationId);
                }
            }
        }
        JsonArray teamAssignments = new JsonArray();
        for (Team team : state.teams.values()) {
            for (Integer roleId : team.members.getOrDefault(u.id, List.of())) {
                Role role = state.roles.get(roleId);
                if (role != null) {
                    teamAssignments.add(assignment(role));
                    if (role.organizationId != null) {
                        organizationIds.add(role.organizationId);
                    }
                }
            }
        }
        JsonArray assigned = new JsonArray();
        for (Integer id : organizationIds) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            assigned.add(o);
        }
        json.add("assignedOrganizations", assigned);
        json.add("assignments", assignments);
        json.add("teamAssignments", teamAssignments);
        return json;
    }

    private JsonObject assignment(Role role) {
        JsonObject json = new JsonObject();
        json.addProperty("id", role.id);
        json.addProperty("assignmentRoleId", role.id);
        json.addProperty("allowRoleChat", role.allowRoleChat);
        json.addProperty("roleName", role.name);
        json.addProperty("roleType", role.roleType);
        json.add("staffSearchAssignmentLocationIds", ints(role.locationIds));
        if (role.organizationId != null) {
            json.add("staffSearchOrganization", idAndName(role.organizationId, organizationName(role.organizationId)));
        }
        return json;
    }

    /** A staff search assignment role entry: {"assignmentRole": {...}}. */
    JsonObject staffSearchRole(Role role) {
        JsonObject json = new JsonObject();
        json.addProperty("id", role.id);
        json.addProperty("name", role.name);
        json.addProperty("checksum", role.name + "/" + role.roleType + "/" + role.userIds);
        json.addProperty("assignmentRoleType", role.roleTypeName());
        json.addProperty("mandatory", role.mandatory);
        json.addProperty("userRoleId", role.userRoleId);
        json.addProperty("voiceNumber", role.voiceNumber);
        if (role.organizationId != null) {
            json.add("organization", idAndName(role.organizationId, organizationName(role.organizationId)));
        }
        json.add("userIds", ints(role.userIds));
        json.addProperty("allowRoleChat", role.allowRoleChat);
        JsonObject entry = new JsonObject();
        entry.add("assignmentRole", json);
        return entry;
    }

    // ---------------------------------------------------------------- v2 resources (PascalCase)

    JsonObject team(Team t) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", t.id);
        json.addProperty("Name", t.name);
        json.addProperty("Description", t.description);
        json.addProperty("CallId", t.callId);
        json.addProperty("AssignmentTeamId", t.assignmentTeamId);
        json.addProperty("EnableInternalTeamChat", t.enableInternalTeamChat);
        json.addProperty("EnableExternalTeamChat", t.enableExternalTeamChat);
        json.addProperty("SendKind", t.sendKind);
        json.addProperty("DiversionMaxLevelReached", t.diversionMaxLevelReached);
        JsonArray roles = new JsonArray();
        for (Integer roleId : t.roleIds) {
            Role role = state.roles.get(roleId);
            if (role != null) {
                JsonObject r = new JsonObject();
                r.addProperty("Id", role.id);
                r.addProperty("Name", role.name);
                r.addProperty("AssignmentRoleType", role.roleTypeName());
                r.addProperty("OrganizationId", role.organizationId == null ? null : role.organizationId.toString());
                r.addProperty("UserRoleId", role.userRoleId == null ? null : role.userRoleId.toString());
                r.addProperty("VoiceNumber", role.voiceNumber);
                roles.add(r);
            }
        }
        json.add("AssignmentRoles", roles);
        JsonArray users = new JsonArray();
        for (Map.Entry<Integer, List<Integer>> member : t.members.entrySet()) {
            User u = state.users.get(member.getKey());
            JsonObject m = new JsonObject();
            m.addProperty("Id", member.getKey());
            m.addProperty("FirstName", u == null ? null : u.firstName);
            m.addProperty("LastName", u == null ? null : u.lastName);
            m.addProperty("CallId", u == null || u.voiceNumbers.isEmpty() ? null : u.voiceNumbers.get(0));
            m.addProperty("HasCollaborationClaim", u != null && u.hasCollaborationClaim);
            m.add("AssignmentRoleIds", ints(member.getValue()));
            users.add(m);
        }
        json.add("Users", users);
        return json;
    }

    JsonObject organization(Organization o) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", o.id);
        json.addProperty("Name", o.name);
        json.addProperty("ParentId", o.parentId);
        json.addProperty("Kind", o.kind);
        json.addProperty("SiteId", o.siteId);
        json.addProperty("Comment", o.comment);
        json.addProperty("Timestamp", o.timestamp);
        JsonArray locations = new JsonArray();
        for (Location location : state.locations.values()) {
            if (Integer.valueOf(o.id).equals(location.organizationId)) {
                locations.add(location(location));
            }
        }
        json.add("Locations", locations);
        JsonArray children = new JsonArray();
        for (Organization child : state.organizations.values()) {
            if (Integer.valueOf(o.id).equals(child.parentId)) {
                children.add(idAndNamePascal(child.id, child.name));
            }
        }
        json.add("Children", children);
        json.add("Users", new JsonArray());
        json.add("DeviceAddresses", new JsonArray());
        return json;
    }

    JsonObject organizationMini(Organization o) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", o.id);
        json.addProperty("Name", o.name);
        json.addProperty("ParentId", o.parentId);
        json.addProperty("Kind", o.kind);
        json.addProperty("CustomKind", (String) null);
        json.addProperty("ExternalIdentifier", o.externalIdentifier);
        json.addProperty("Comment", o.comment);
        json.addProperty("Timestamp", o.timestamp);
        return json;
    }

    JsonObject location(Location l) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", l.id);
        json.addProperty("Name", l.name);
        json.addProperty("ParentId", l.parentId);
        json.addProperty("Kind", l.kind);
        json.addProperty("SiteId", l.siteId);
        json.addProperty("PrimaryOrganization", l.organizationId);
        json.addProperty("CurrentOrganization", l.organizationId);
        json.addProperty("ShortDescription", l.shortDescription);
        json.addProperty("ExternalIdentifier", l.externalIdentifier);
        json.addProperty("Comment", l.comment);
        json.addProperty("Timestamp", l.timestamp);
        json.add("Locations", new JsonArray());
        return json;
    }

    JsonObject patient(Patient p) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", p.id);
        json.addProperty("PatientId", p.patientId);
        json.addProperty("FirstName", p.firstName);
        json.addProperty("MiddleName", p.middleName);
        json.addProperty("LastName", p.lastName);
        json.addProperty("BirthDate", p.birthDate);
        json.addProperty("BadgeId", p.badgeId);
        json.addProperty("Status", p.status);
        if (p.genderType != null || p.genderText != null) {
            JsonObject gender = new JsonObject();
            gender.addProperty("Type", p.genderType);
            gender.addProperty("Text", p.genderText);
            json.add("Gender", gender);
        }
        JsonArray locations = new JsonArray();
        for (Integer id : p.locationIds) {
            JsonObject l = new JsonObject();
            l.addProperty("Id", id);
            l.addProperty("Type", "Admitted");
            locations.add(l);
        }
        json.add("Locations", locations);
        for (String list : new String[]{"Allergies", "Precautions", "LocalNotes", "AdvancedDirectives",
                "AmbulatoryStates", "Diets", "Doctors", "Notes"}) {
            json.add(list, new JsonArray());
        }
        return json;
    }

    JsonObject integration(Integration i) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", i.id);
        json.addProperty("Name", i.name);
        json.addProperty("Type", i.type);
        json.addProperty("Enabled", i.enabled);
        return json;
    }

    JsonObject userRole(UserRole r) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", r.id);
        json.addProperty("Name", r.name);
        json.addProperty("Timestamp", r.timestamp);
        return json;
    }

    /** The v2 paging wrapper {Index, BatchCount, TotalCount, Result}. */
    static JsonObject page(JsonArray result, long index, long batchCount, int totalCount) {
        JsonObject json = new JsonObject();
        json.addProperty("Index", index);
        json.addProperty("BatchCount", Math.min(batchCount, Integer.MAX_VALUE));
        json.addProperty("TotalCount", totalCount);
        json.add("Result", result);
        return json;
    }

    // ---------------------------------------------------------------- helpers

    private String organizationName(Integer id) {
        Organization organization = state.organizations.get(id);
        return organization == null ? null : organization.name;
    }

    private static JsonObject idAndName(int id, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        return json;
    }

    private static JsonObject idAndNamePascal(int id, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("Id", id);
        json.addProperty("Name", name);
        return json;
    }

    static JsonArray ints(Collection<Integer> values) {
        JsonArray array = new JsonArray();
        for (Integer value : values) {
            array.add(value);
        }
        return array;
    }
}
