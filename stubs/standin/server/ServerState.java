// Part of a stand-in for the collaboration server (which cannot be had here).
// The in-memory state: seeding methods for tests and the start command (addUser, addTeam, ...),
// lookups, and the operations the endpoints and the seeding share (sending messages, changing
// group membership). Callers synchronize on this object (the HTTP server does so per request).
package standin.server;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class ServerState {

    final Map<String, Integer> sessions = new HashMap<>();
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Role> roles = new TreeMap<>();
    final Map<Integer, UserRole> userRoles = new TreeMap<>();
    final Map<Integer, Organization> organizations = new TreeMap<>();
    final Map<Integer, Location> locations = new TreeMap<>();
    final Map<Integer, Team> teams = new TreeMap<>();
    final Map<String, Patient> patients = new LinkedHashMap<>();
    final Map<Integer, Integration> integrations = new TreeMap<>();
    final Map<Integer, PredefinedMessage> predefinedMessages = new TreeMap<>();
    final Map<Integer, List<Subscription>> subscriptions = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<Integer, ChatMessage> chatMessages = new TreeMap<>();
    final Map<Integer, FeedMessage> feedMessages = new TreeMap<>();

    /** One id sequence for every message, so conversation and feed ids never collide in the app. */
    private int nextMessageId = 1;
    private long lastTime;

    // ---------------------------------------------------------------- seeding

    public synchronized void addSession(String sessionId, int userId) {
        sessions.put(sessionId, userId);
    }

    public synchronized User addUser(int id, String firstName, String lastName, String username) {
        User user = new User(id);
        user.firstName = firstName;
        user.lastName = lastName;
        user.username = username;
        user.initials = initial(firstName) + initial(lastName);
        users.put(id, user);
        return user;
    }

    public synchronized UserRole addUserRole(int id, String name) {
        UserRole role = new UserRole(id);
        role.name = name;
        userRoles.put(id, role);
        return role;
    }

    /** Adds an assignment role; roleType is one of Model.ROLE_*. */
    public synchronized Role addRole(int id, String name, int roleType, Integer organizationId) {
        Role role = new Role(id);
        role.name = name;
        role.roleType = roleType;
        role.organizationId = organizationId;
        roles.put(id, role);
        return role;
    }

    public synchronized void assignRole(int roleId, int userId) {
        Role role = roles.get(roleId);
        if (role == null) {
            throw new IllegalArgumentException("No role " + roleId);
        }
        if (!role.userIds.contains(userId)) {
            role.userIds.add(userId);
        }
    }

    public synchronized Organization addOrganization(int id, String name, Integer parentId) {
        Organization organization = new Organization(id);
        organization.name = name;
        organization.parentId = parentId;
        organizations.put(id, organization);
        return organization;
    }

    public synchronized Location addLocation(int id, String name, Integer organizationId, Integer parentId) {
        Location location = new Location(id);
        location.name = name;
        location.organizationId = organizationId;
        location.parentId = parentId;
        locations.put(id, location);
        return location;
    }

    /** Members are added with Team.addMember(userId, assignmentRoleIds...). */
    public synchronized Team addTeam(int id, String name) {
        Team team = new Team(id);
        team.name = name;
        team.assignmentTeamId = id;
        teams.put(id, team);
        return team;
    }

    public synchronized Patient addPatient(String id, String patientId, String firstName, String lastName,
                                           Integer... locationIds) {
        Patient patient = new Patient(id, patientId);
        patient.firstName = firstName;
        patient.lastName = lastName;
        patient.locationIds.addAll(Arrays.asList(locationIds));
        patients.put(id, patient);
        return patient;
    }

    public synchronized Integration addIntegration(int id, String name, String type, boolean enabled) {
        Integration integration = new Integration(id);
        integration.name = name;
        integration.type = type;
        integration.enabled = enabled;
        integrations.put(id, integration);
        return integration;
    }

    public synchronized PredefinedMessage addPredefinedMessage(int id, String title, String label, String message,
                                                               Integer... organizationIds) {
        PredefinedMessage predefined = new PredefinedMessage(id);
        predefined.title = title;
        predefined.label = label;
        predefined.message = message;
        predefined.organizationIds.addAll(Arrays.asList(organizationIds));
        predefinedMessages.put(id, predefined);
        return predefined;
    }

    public synchronized Subscription addSubscription(int userId, int kind, String entityId, boolean persistent,
                                                     boolean muted) {
        Subscription subscription = new Subscription(kind, entityId, persistent, muted);
        List<Subscription> list = subscriptionsOf(userId);
        list.removeIf(s -> s.sameEntity(subscription));
        list.add(subscription);
        return subscription;
    }

    public synchronized Group addGroup(String name, boolean isPublic, List<Integer> adminIds, List<Integer> memberIds) {
        Group group = new Group(UUID.randomUUID().toString());
        group.name = name;
        group.isPublic = isPublic;
        for (Integer id : adminIds) {
            addOnce(group.adminIds, id);
        }
        for (Integer id : memberIds) {
            if (!group.adminIds.contains(id)) {
                addOnce(group.memberIds, id);
            }
        }
        groups.put(group.groupId, group);
        return group;
    }

    /** A 1:1 message from one user to another, as if sent through ConversationManagerService/Send. */
    public synchronized ChatMessage sendChatMessage(int fromUserId, int toUserId, String text) {
        Model.Content content = new Model.Content();
        content.text = text;
        return sendChat(fromUserId, null, toUserId, null, content, false);
    }

    /** A feed message (patient, location or team feed), as if sent through MessageFeedService/Send. */
    public synchronized FeedMessage sendFeedMessage(int ownerId, String entityId, int kind, String text) {
        Model.Content content = new Model.Content();
        content.text = text;
        return sendFeed(ownerId, kind, entityId, content);
    }

    public synchronized FeedMessage sendGroupMessage(int ownerId, String groupId, String text) {
        return sendFeedMessage(ownerId, groupId, Model.KIND_GROUP, text);
    }

    // ---------------------------------------------------------------- lookups

    /** Current time in ms, strictly increasing so every change gets a new LastModified. */
    long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    int nextMessageId() {
        return nextMessageId++;
    }

    List<Subscription> subscriptionsOf(int userId) {
        return subscriptions.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Assignment roles the user holds directly or through a team. */
    Set<Integer> roleIdsOf(int userId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Role role : roles.values()) {
            if (role.userIds.contains(userId)) {
                ids.add(role.id);
            }
        }
        for (Team team : teams.values()) {
            List<Integer> teamRoles = team.members.get(userId);
            if (teamRoles != null) {
                ids.addAll(teamRoles);
            }
        }
        return ids;
    }

    String nameOf(int userId) {
        User user = users.get(userId);
        return user == null ? String.valueOf(userId)
                : user.username != null ? user.username : user.fullName();
    }

    /** The organization and all organizations below it. */
    Set<Integer> withDescendants(Set<Integer> organizationIds) {
        Set<Integer> result = new LinkedHashSet<>(organizationIds);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (Organization organization : organizations.values()) {
                if (organization.parentId != null && result.contains(organization.parentId)
                        && result.add(organization.id)) {
                    grown = true;
                }
            }
        }
        return result;
    }

    boolean canSee(ChatMessage message, int userId) {
        if (message.hiddenFor.contains(userId)) {
            return false;
        }
        Set<Integer> myRoles = roleIdsOf(userId);
        return message.from == userId || Integer.valueOf(userId).equals(message.to)
                || (message.toRole != null && myRoles.contains(message.toRole))
                || (message.fromRole != null && myRoles.contains(message.fromRole));
    }

    boolean isRecipient(ChatMessage message, int userId) {
        return Integer.valueOf(userId).equals(message.to)
                || (message.toRole != null && roleIdsOf(userId).contains(message.toRole));
    }

    boolean isSender(ChatMessage message, int userId) {
        return message.from == userId || (message.fromRole != null && roleIdsOf(userId).contains(message.fromRole));
    }

    boolean canSee(FeedMessage message, int userId) {
        if (message.hiddenFor.contains(userId)) {
            return false;
        }
        if (message.kind != Model.KIND_GROUP) {
            return true;
        }
        Group group = groups.get(message.entityId);
        return group != null && group.hasMember(userId);
    }

    // ---------------------------------------------------------------- operations

    ChatMessage sendChat(int from, Integer fromRole, Integer to, Integer toRole, Model.Content content,
                         boolean urgent) {
        ChatMessage message = new ChatMessage(nextMessageId());
        copyContent(content, message);
        message.from = from;
        message.fromRole = fromRole;
        message.to = to;
        message.toRole = toRole;
        message.urgent = urgent;
        message.receivedTime = now();
        message.lastModified = message.receivedTime;
        message.lastModifiedBy = nameOf(from);
        chatMessages.put(message.id, message);
        return message;
    }

    FeedMessage sendFeed(int owner, int kind, String entityId, Model.Content content) {
        FeedMessage message = new FeedMessage(nextMessageId());
        copyContent(content, message);
        message.owner = owner;
        message.kind = kind;
        message.entityId = entityId;
        message.receivedTime = now();
        message.lastModified = message.receivedTime;
        message.lastModifiedBy = nameOf(owner);
        feedMessages.put(message.id, message);
        return message;
    }

    /**
     * Adds members to a group and records one "added" event per new member. An admin is kept in
     * adminIds only, as the app counts admins and members apart.
     */
    void addMembers(Group group, List<Integer> memberIds, List<Integer> adminIds, int byUserId) {
        for (Integer id : concat(adminIds, memberIds)) {
            boolean isNew = !group.hasMember(id);
            if (adminIds.contains(id)) {
                group.memberIds.remove(id);
                addOnce(group.adminIds, id);
            } else if (isNew) {
                group.memberIds.add(id);
            }
            if (isNew) {
                groupEvent(group, 1, id, byUserId);
            }
        }
    }

    /** Removes admins or members from a group and records one "removed" event per removed one. */
    void removeMembers(Group group, List<Integer> ids, int byUserId) {
        for (Integer id : ids) {
            if (group.adminIds.remove(id) | group.memberIds.remove(id)) {
                groupEvent(group, 2, id, byUserId);
            }
        }
    }

    private void groupEvent(Group group, int type, int affectedUserId, int byUserId) {
        FeedMessage event = sendFeed(byUserId, Model.KIND_GROUP, group.groupId, new Model.Content());
        event.subscriberType = type;
        event.affectedUserId = affectedUserId;
    }

    private static void copyContent(Model.Content from, Model.Content to) {
        to.text = from.text;
        to.attachmentBase64 = from.attachmentBase64;
        to.attachmentContentType = from.attachmentContentType;
        to.attachmentFilename = from.attachmentFilename;
        to.attachmentInfo = from.attachmentInfo;
        to.thumbnailBase64 = from.thumbnailBase64;
        to.thumbnailContentType = from.thumbnailContentType;
    }

    /** A recalled message keeps its place but no longer serves its text or attachment. */
    static void clearContent(Model.Content content) {
        copyContent(new Model.Content(), content);
    }

    static <T> void addOnce(List<T> list, T value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    private static List<Integer> concat(List<Integer> a, List<Integer> b) {
        List<Integer> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    private static String initial(String name) {
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
    }
}
