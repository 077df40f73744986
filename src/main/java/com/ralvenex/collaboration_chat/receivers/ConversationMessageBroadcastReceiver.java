/*
 * Handles chat-related broadcasts: it wakes the screen when needed, then 200 ms later on the main
 * thread picks a route from intent extras, the action, or a JSON message_details payload.
 * Patient-chat and conversation refreshes go through FeedMessageFetcher and ChatMessageService,
 * which get this object as their listener, so their results come back to onItemsLoaded and
 * onItemsChanged. Group notifications go through GroupRepository and GroupMessageClient listeners,
 * which reload, notify about, or delete locally stored group data. Most paths end by recounting
 * unread messages in ChatRealmRepository and pushing that count as the ChatsActivity launcher
 * badge. The context field is set in onReceive and read by every helper, so the helpers are only
 * meaningful after onReceive has run.
 */
package com.ralvenex.collaboration_chat.receivers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ralvenex.collaboration_chat.activities.ChatsActivity;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.groups.Group;
import com.ralvenex.collaboration_chat.models.groups.GroupMessage;
import com.ralvenex.collaboration_chat.models.patients.Patient;
import com.ralvenex.collaboration_chat.utils.AppExecutors;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatTeams;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentCacheUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.resources.StringResources;

import app.chat.callbacks.GroupListener;
import app.chat.callbacks.ItemsListener;
import app.chat.callbacks.ItemsLoadListener;
import app.chat.callbacks.MessageListListener;
import app.chat.callbacks.ReadReceiptListener;
import app.chat.callbacks.VisibilityListener;

import app.sync.ChatMessageService;
import app.sync.FeedMessageApi;
import app.sync.FeedMessageFetcher;
import app.sync.GroupMessageClient;
import app.sync.GroupRepository;
import app.sync.IntegrationsLoader;
import app.sync.LocationsFeedLoader;
import app.sync.RetrofitClient;
import app.sync.SubscriptionsLoader;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

/**
 * Acts both as the receiver and as the ItemsLoadListener/ItemsListener handed to the loaders it
 * creates, so loads started here report back to the listener methods of this same instance.
 */
public class ConversationMessageBroadcastReceiver extends BroadcastReceiver implements ItemsLoadListener, ItemsListener {
    /**
     * Class.toString() yields "class " followed by the fully qualified name, and that string is
     * the log tag.
     */
    private static final String logTag = ConversationMessageBroadcastReceiver.class.toString();

    /**
     * Null until onReceive assigns it, and replaced on each later broadcast to this instance;
     * every private helper and anonymous listener reads this field rather than taking a context
     * argument.
     */
    private Context context;

    /**
     * Runs only for a logged-in user. It loads subscriptions first, and the subscription callbacks
     * then start the affiliations load. The EHR flag is true only when the stored status equals
     * the literal "ehr_is_available", so a null or any other status gives false.
     */
    private void syncConversationList() {
        if (CommonSharedPreferencesManager.getInstance(context).isLoggedIn()) {
            String ehrStatus = CommonSharedPreferencesManager.getInstance(context).getEhrStatus();
            boolean ehrAvailable = ehrStatus != null && ehrStatus.equals("ehr_is_available");

            // The visibility listener recounts the badge on show, hide and cancel, and does
            // nothing on dismiss.
            LocationsFeedLoader locationsLoader = new LocationsFeedLoader(
                    context,
                    new VisibilityListener() {
                        @Override
                        public void onShow() {
                            ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                                    ChatRealmRepository.countUnreadMessages(context));
                        }

                        @Override
                        public void onHide() {
                            ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                                    ChatRealmRepository.countUnreadMessages(context));
                        }

                        @Override
                        public void onDismiss() { }

                        @Override
                        public void onCancel() {
                            ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                                    ChatRealmRepository.countUnreadMessages(context));
                        }
                    },
                    ehrAvailable
            );

            // Affiliations are loaded whether or not subscriptions exist. On empty the locations
            // loader keeps whatever subscriptions it already had. On loaded the list is handed
            // over first, so the affiliation load sees it.
            SubscriptionsLoader subscriptionsLoader = new SubscriptionsLoader(
                    context,
                    new MessageListListener() {
                        @Override
                        public void onEmpty() {
                            locationsLoader.loadUserAffiliations();
                        }

                        @Override
                        public void onLoaded(List subscriptions) {
                            locationsLoader.setSubscriptions(subscriptions);
                            locationsLoader.loadUserAffiliations();

                            // Login is checked again at callback time, not only at the top of the
                            // method, before subscribing to entities together with the current
                            // team ids.
                            if (CommonSharedPreferencesManager.getInstance(context).isLoggedIn()) {
                                new FeedMessageApi(context).subscribeToEntities(
                                        subscriptions,
                                        ChatUtils.collectTeamIds(ChatTeams.INSTANCE.getTeams(context)), 4, null);
                            }
                        }
                    }
            );

            // Nothing above runs until this call; the locations loader is only driven from its
            // callbacks.
            subscriptionsLoader.loadSubscriptions();
        }
    }

    /**
     * Fetches one group by id. A returned list leads to a message load for all of its group ids,
     * and a changed group reloads that group's messages using the caller's notification flag.
     * Refresh and reset events are ignored.
     */
    private void loadGroupConversation(String groupId, boolean showNotifications) {
        new GroupRepository(context, new GroupListener() {
            @Override
            public void onListLoaded(List groups) {
                List<String> groupIds = new ArrayList<>();
                for (Group group : (List<Group>) groups) {
                    groupIds.add(group.getGroupId());
                }
                // An empty group list starts no message load.
                if (!groupIds.isEmpty()) {
                    clearGroupConversations(groupIds);
                }
            }

            @Override
            public void onGroupChanged(Group group) {
                reloadGroupMessages(group.getGroupId(), showNotifications);
            }

            @Override
            public void onRefreshed() {}

            @Override
            public void onReset() {}
        }).fetchGroupById(groupId);
    }


    /**
     * Loads specific group messages by id. The handling happens in onItemsRemoved, which receives
     * the loaded messages: messages with content are collected for notification, and subscriber
     * events may reload or drop the group. onItemsAdded only recounts the badge.
     */
    private void processGroupMessages(List<Integer> messageIds, boolean showNotification) {
        new GroupMessageClient(context, new ReadReceiptListener() {

            @Override
            public void onClear() {
            }

            @Override
            public void onItemsAdded(List messages) {
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }

            @Override
            public void onItemsRemoved(List messages) {
                // Holds the stored copies from ChatRealmRepository, not the listener's objects,
                // and only for entries whose message content is non-null.
                List filteredMessages = new ArrayList<>();
                // Set only together with a subscriber event. If events from several groups arrive
                // in one batch, only the group of the last one is reloaded.
                String lastGroupId = "";
                boolean reloadGroup = false;

                for (GroupMessage message : (List<GroupMessage>) messages) {
                    if (message.getMessage() != null) {
                        filteredMessages.add(
                                ChatRealmRepository.findGroupMessageById(
                                        context,
                                        message.getGroupId(),
                                        message.getId()
                                )
                        );
                    }

                    if (message.getSubscriber() != null) {
                        lastGroupId = message.getGroupId();
                        // Subscribe always marks a reload. Unsubscribe of the current user cancels
                        // that group's notification and deletes the group and its messages
                        // locally. Unsubscribe of anyone else marks a reload. Other subscriber
                        // types change nothing.
                        switch (message.getSubscriber().getType()) {
                            case Message.GROUP_SUBSCRIBE:
                                reloadGroup = true;
                                break;
                            case Message.GROUP_UNSUBSCRIBE:
                                if (message.getSubscriber().getAffectedUserId()
                                        == CommonSharedPreferencesManager.getInstance(context).getUserId()) {
                                    UiUtils.cancelNotification(context,
                                            UiUtils.getGroupNotificationId(lastGroupId));
                                    ChatRealmRepository.deleteGroup(
                                            context,
                                            lastGroupId
                                    );
                                    ChatRealmRepository.deleteGroupMessages(
                                            context,
                                            lastGroupId
                                    );
                                } else {
                                    reloadGroup = true;
                                }
                                break;
                        }
                    }
                }
                if (reloadGroup) {
                    // The reload passes false, so reloading after a membership change never raises
                    // notifications itself.
                    loadGroupConversation(lastGroupId, false);
                }
                // Notifies only when the caller asked for it and at least one content message was
                // found; the badge is recounted in either case.
                if (!filteredMessages.isEmpty() && showNotification) {
                    ChatUtils.notifyUnreadMessages(context, filteredMessages);
                }
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }
        }).loadGroupMessagesByIds(messageIds);
    }

    /**
     * Loads the messages of a single group. When notifications are wanted, onItemsAdded notifies
     * with whatever findGroupMessages returns for that group, and skips the call when that list is
     * empty. Both callbacks recount the badge.
     */
    private void reloadGroupMessages(String groupId, boolean showNotification) {
        new GroupMessageClient(context, new ReadReceiptListener() {
            @Override
            public void onClear() {
            }

            @Override
            public void onItemsAdded(List messages) {
                if (showNotification) {
                    List groupMessages = ChatRealmRepository.findGroupMessages(context, groupId);
                    if (!groupMessages.isEmpty()) {
                        ChatUtils.notifyUnreadMessages(context, groupMessages);
                    }
                }
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }

            @Override
            public void onItemsRemoved(List messages) {
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }
        }).loadGroupMessages(Collections.singletonList(groupId), false);
    }

    /**
     * Requests a message load for every given group id in one call, with the same false option as
     * reloadGroupMessages. Neither callback notifies; each only recounts the badge.
     */
    private void clearGroupConversations(List<String> groupIds) {
        new GroupMessageClient(context, new ReadReceiptListener() {
            @Override
            public void onClear() {
            }

            @Override
            public void onItemsAdded(List messages) {
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }

            @Override
            public void onItemsRemoved(List messages) {
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }
        }).loadGroupMessages(groupIds, false);
    }

    /**
     * Uses the same content filtering as processGroupMessages but does no subscriber handling. The
     * flag chooses the outcome for found messages: true shows notifications, false sends read
     * receipts instead. With nothing found, neither happens.
     */
    private void notifyGroupMessages(List<Integer> messageIds, boolean showNotification) {
        new GroupMessageClient(context, new ReadReceiptListener() {
            @Override
            public void onClear() {
            }

            @Override
            public void onItemsAdded(List messages) {
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }

            @Override
            public void onItemsRemoved(List messages) {
                List filteredMessages = new ArrayList<>();
                for (GroupMessage message : (List<GroupMessage>) messages) {
                    if (message.getMessage() != null) {
                        filteredMessages.add(
                                ChatRealmRepository.findGroupMessageById(
                                        context,
                                        message.getGroupId(),
                                        message.getId()
                                )
                        );
                    }
                }
                if (!filteredMessages.isEmpty() && showNotification) {
                    ChatUtils.notifyUnreadMessages(context, filteredMessages);
                } else if (!filteredMessages.isEmpty()) {
                    ChatUtils.sendReadReceipts(context, filteredMessages);
                }
                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                        ChatRealmRepository.countUnreadMessages(context));
            }
        }).loadGroupMessagesByIds(messageIds);
    }

    /**
     * Looks up the patient for a patient-kind message and stores the message only if the call
     * returns HTTP 200 with a non-empty list and the first patient's current location exists
     * locally. Every other outcome drops the message; non-200 codes and transport failures are
     * only logged.
     */
    private void fetchPatientAndSend(String patientId, Message message) {
        createPatientRequest(patientId).enqueue(new Callback<List<Patient>>() {
            @Override
            public void onResponse(Call<List<Patient>> call, Response<List<Patient>> response) {
                if (response.code() == 200) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        Patient loadedPatient = response.body().get(0);
                        if (ChatRealmRepository.hasLocation(context, loadedPatient.getCurrentLocationId())) {
                            String locationPath = ChatRealmRepository.getLocationPath(
                                    context,
                                    loadedPatient.getCurrentLocationId()
                            );
                            int locationId = loadedPatient.getCurrentLocationId();
                            // Example: first name "Ann" and last name "Lee" give "Ann Lee". Java
                            // string concatenation renders a null part as "null".
                            String patientName =
                                    loadedPatient.getFirstName() + " " + loadedPatient.getLastName();
                            saveMessageToRealm(message, locationPath, locationId, patientName, null);
                        }
                    }
                } else {
                    AppLogger.w("Get patient failed with response code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Patient>> call, Throwable t) {
                AppLogger.w("Get patient failed with exception " + t.getMessage());
            }
        });
    }

    /**
     * For a logged-in user with no stored EHR status, an IntegrationsLoader is built with
     * syncConversationList as its completion callback and the shared executor. With a status
     * already stored, the sync runs at once. No method is called on the loader here, so the sync
     * depends on what its constructor triggers.
     */
    private void ensureEhrSetup() {
        if (CommonSharedPreferencesManager.getInstance(context).isLoggedIn()) {
            if (CommonSharedPreferencesManager.getInstance(context).getEhrStatus() == null) {
                new IntegrationsLoader(context, this::syncConversationList, AppExecutors.getExecutor());
            } else {
                syncConversationList();
            }
        }
    }

    /**
     * Runs on a new thread, so the Realm write stays off the main thread, where onReceive's
     * delayed task calls this. Realm instances belong to the thread that opens them, so this
     * thread opens, writes and closes its own. copyToRealmOrUpdate replaces an existing object
     * with the same primary key, so a repeated push for one message updates it instead of adding a
     * copy.
     */
    private void saveMessageToRealm(Message message, String locationPath, int locationId, String patientName, String teamName) {
        new Thread(() -> {
            Realm realm = ChatRealmRepository.openRealm(context);
            realm.beginTransaction();

            realm.copyToRealmOrUpdate(ChatRealmRepository.prepareEntityMessage(
                    context,
                    message,
                    locationPath,
                    locationId,
                    patientName,
                    teamName,
                    -1, null
            ));

            ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                    ChatRealmRepository.countUnreadMessages(context));

            // Committing makes the new message visible to other Realm instances; only then is the
            // Realm on this thread closed.
            realm.commitTransaction();
            realm.close();
        }).start();
    }

    /**
     * Called by loaders that were given this instance as their listener. Notifications follow the
     * flag the loader passes, while read receipts are sent for the same items regardless of that
     * flag, and the badge is recounted last.
     */
    @Override
    public void onItemsLoaded(List items, boolean showNotifications) {
        ChatUtils.showMessageNotifications(context, items, showNotifications);
        ChatUtils.sendReadReceipts(context, items);
        ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                ChatRealmRepository.countUnreadMessages(context));
    }

    /**
     * Empty results and errors from the loaders need no handling here.
     */
    @Override
    public void onEmpty() {}

    @Override
    public void onError() {}

    /**
     * Only the first item is used. A recalled time above zero replaces its text with the localized
     * recall string before storage. Kind picks the route: 0 resolves the patient over the network
     * first, 1 saves only if the entity id names a stored location, 4 saves under a team id and
     * team name. Any other kind is not stored, but the badge is still recounted.
     */
    @Override
    public void onItemsChanged(List items) {
        if (!items.isEmpty()) {
            Message message = (Message) items.get(0);
            message.setText(message.getRecalledTime() > 0
                    ? context.getString(StringResources.message_recalled)
                    : message.getText());
            if (message.getKind() == 0) {
                fetchPatientAndSend(message.getEntityId(), message);
            } else if (message.getKind() == 1) {
                // For kinds 1 and 4 the entity id must be a decimal integer; Integer.parseInt
                // throws NumberFormatException otherwise.
                if (ChatRealmRepository.hasLocation(context,
                        Integer.parseInt(message.getEntityId()))) {
                    int locationId = Integer.parseInt(message.getEntityId());
                    saveMessageToRealm(
                            message,
                            ChatRealmRepository.getLocationPath(
                                    context,
                                    locationId
                            ),
                            locationId,
                            null,
                            null
                    );
                }
            } else if (message.getKind() == 4) {
                // Team messages carry no location path or patient name; the team id is passed in
                // the locationId parameter.
                int teamId = Integer.parseInt(message.getEntityId());
                saveMessageToRealm(
                        message,
                        null,
                        teamId,
                        null,
                        ChatTeams.INSTANCE.getTeamName(
                                context,
                                teamId
                        )
                );
            }
        }
        ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                ChatRealmRepository.countUnreadMessages(context));
    }

    /**
     * The wake-up happens right away: on Android 10 and later a locked device counts as well as a
     * screen that is off. All other handling is posted to the main looper with a 200 ms delay.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UiUtils.isScreenOff(context) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && UiUtils.isDeviceLocked(context))) {
            UiUtils.wakeUpScreen(context);
        }

        // Assigned before the delayed task is posted, so the helpers it calls read this
        // broadcast's context from the field.
        this.context = context;

        // Handle the broadcast after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The three branches are exclusive: the refreshPatientChats extra wins, then the
            // refresh conversations action, and anything else is treated as a JSON payload. When
            // the extra is absent, a null action makes requireNonNull throw.
            if (intent.hasExtra("refreshPatientChats")) {
                AppLogger.d(logTag, "onReceive: REFRESH PATIENT CHATS");

                // the ID identifies the new message in a patient chat
                // if ID == -1 there is no ID to fetch, so everything is refreshed
                int newMessageIdInPatientChat = intent.getIntExtra("newMessageIdInPatientChat", -1);

                // ST defaults to -1 when missing. Only value 2 deletes, and it returns at once,
                // which skips the fetch and the attachment-cache clear below.
                if (intent.hasExtra("ST")
                        && intent.getIntExtra("ST", -1)
                        == 2) {
                    // Subtype 2: delete the stored messages
                    ChatRealmRepository.deleteMessagesById(context, newMessageIdInPatientChat);
                    return;
                }

                // This instance is the fetcher's listener, so the fetched message or full refresh
                // comes back through this class's listener methods.
                FeedMessageFetcher feedMessageFetcher = new FeedMessageFetcher(this, context);
                if (newMessageIdInPatientChat != -1) {
                    feedMessageFetcher.fetchMessage(newMessageIdInPatientChat);
                } else {
                    feedMessageFetcher.refreshMessages();
                }

                // The attachment cache is cleared only when explicitly requested, and only after
                // the fetch or refresh has been started.
                if (intent.getBooleanExtra("clear_attachment", false)) {
                    AttachmentCacheUtils.INSTANCE.clear();
                }
            } else if (Objects.requireNonNull(intent.getAction())
                    .equalsIgnoreCase("com.ralvenex.unitecommonservicesapp.refresh_conversations")) {
                AppLogger.d(logTag, "onReceive: REFRESH CONVERSATIONS");
                // Refreshes feed messages and the chat overview together, using the same overview
                // flag pair (true, false) that a payload with Id 0 uses below.
                new FeedMessageFetcher(this, context).refreshMessages();
                new ChatMessageService(context, this).loadChatOverview(true, false);
            } else {
                String messageDetails = intent.getStringExtra("com.ralvenex.unitecommonservicesapp.message_details");

                // The extra must be a JSON object string. A missing extra throws from
                // requireNonNull, and a non-object body fails the cast. T must be a number and D
                // an object.
                JsonObject details = (JsonObject) JsonParser.parseString(Objects.requireNonNull(messageDetails));

                AppLogger.d(logTag, "Received message - " + details);

                // The type checks below are separate ifs, not else-ifs, so a type can match more
                // than one. For example, 13 runs both the overview reload and the team-message
                // handling.
                int type = details.get("T").getAsInt();

                JsonObject data = details.get("D").getAsJsonObject();

                // D must contain Id here. Gson's get returns null for a missing member, and
                // getAsInt on that null would throw. A nonzero Id loads the overview with (false,
                // true), zero with (true, false).
                if (type == 3 || type == 13) {
                    int entityId = data.get("Id").getAsInt();
                    ChatMessageService chatMessageService = new ChatMessageService(context, this);
                    if (entityId != 0) {
                        chatMessageService.loadChatOverview(false, true);
                    } else {
                        chatMessageService.loadChatOverview(true, false);
                    }
                }

                // First re-broadcasts the raw payload through ChatTeams. A nonzero Id with ST 2
                // (ST defaults to 0) deletes that message, recounts the badge and refreshes. Any
                // other ST fetches just that message. Id 0 refreshes everything.
                if (type == 12 || type == 13) {
                    if (data.has("Id")) {
                        ChatTeams.INSTANCE.sendMessageBroadcast(
                                context,
                                intent.getStringExtra("com.ralvenex.unitecommonservicesapp.message_details")
                        );
                        int id = data.get("Id").getAsInt();
                        int subType = data.has("ST") ? data.get("ST").getAsInt() : 0;

                        if (id != 0) {
                            if (subType == 2) {
                                ChatRealmRepository.deleteMessagesById(context, id);
                                ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                                        ChatRealmRepository.countUnreadMessages(context));
                                new FeedMessageFetcher(this, context).refreshMessages();
                            } else {
                                new FeedMessageFetcher(this, context).fetchMessage(id);
                            }

                        } else {
                            new FeedMessageFetcher(this, context).refreshMessages();
                        }
                    }
                }
                // Group notifications need API version 4 or higher, a logged-in user and type 20.
                // D must then hold an integer ST and a GId string.
                boolean groupsEnabled = CommonSharedPreferencesManager.getInstance(this.context).getApiVersion() >= 4;
                if (type == 20
                        && CommonSharedPreferencesManager.getInstance(context).isLoggedIn()
                        && groupsEnabled) {
                    int subType = data.get("ST").getAsInt();
                    String groupId = data.get("GId").getAsString();

                    AppLogger.d(logTag, "Notification sub type = " + subType);
                    AppLogger.d(logTag, "Notification = " + data);

                    // Example: ST 0 with a GId that is not stored yet loads the whole group with
                    // notifications. If the group is already stored, only the listed Ids are
                    // processed, again with notifications. ST 3 behaves the same.
                    switch (subType) {
                        case 0:
                        case 3:
                            if (ChatRealmRepository.findGroupById(context, groupId) == null) {
                                // If the group is not stored yet, load it
                                loadGroupConversation(groupId, true);
                            } else {
                                JsonArray ids = data.getAsJsonArray("Ids");
                                List<Integer> messageIds = new ArrayList<>();
                                for (int i = 0; i < ids.size(); i++) {
                                    messageIds.add(ids.get(i).getAsInt());
                                }
                                processGroupMessages(messageIds, true);
                            }
                            break;
                        case 1:
                            // Updated ids are loaded with notifications off, so
                            // notifyGroupMessages sends read receipts for them instead of
                            // notifying.
                            JsonArray updatedIds = data.getAsJsonArray("Ids");
                            List<Integer> updatedMessageIds = new ArrayList<>();
                            for (int i = 0; i < updatedIds.size(); i++) {
                                updatedMessageIds.add(updatedIds.get(i).getAsInt());
                            }
                            if (!updatedMessageIds.isEmpty()) {
                                notifyGroupMessages(updatedMessageIds, false);
                            }
                            break;
                        case 2:
                            // Removal only deletes the listed ids for this group from local
                            // storage; nothing is fetched.
                            JsonArray removedIds = data.getAsJsonArray("Ids");
                            List<Integer> removedMessageIds = new ArrayList<>();
                            for (int i = 0; i < removedIds.size(); i++) {
                                removedMessageIds.add(removedIds.get(i).getAsInt());
                            }
                            if (!removedMessageIds.isEmpty()) {
                                ChatRealmRepository.deleteGroupMessagesByIds(context, removedMessageIds, groupId);
                            }
                            break;
                        case 4:
                        case 5:
                            // Both subtypes reload the group quietly, without notifications.
                            loadGroupConversation(groupId, false);
                            break;
                        case 6:
                            // Drops the group locally in the same way processGroupMessages handles
                            // the current user's own unsubscribe, then recounts the badge.
                            UiUtils.cancelNotification(
                                    context,
                                    UiUtils.getGroupNotificationId(groupId));
                            ChatRealmRepository.deleteGroup(context, groupId);
                            ChatRealmRepository.deleteGroupMessages(context, groupId);
                            ActivityLauncher.updateBadgeCount(context, ChatsActivity.class.getName(),
                                    ChatRealmRepository.countUnreadMessages(context));
                            break;
                        default:
                            break;
                    }
                }

                // Types 18 and 6 both rerun the EHR check and conversation sync. Type 6 first
                // sends a local user-composition-changed broadcast.
                if (18 == type) {
                    ensureEhrSetup();
                }

                if (6 == type) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralvenex.collaborate.user_composition_changed"));
                    ensureEhrSetup();
                }
            }
        }, 200);
    }

    /**
     * Picks the endpoint by API version. Version 5 and above use the secondary client with a v2
     * path that appends the id as the patientids query value. Lower versions use the primary
     * client's lookup by ids. Example: version 5 with id "42" requests
     * v2/Patients/Information?patientids=42.
     */
    public Call<List<Patient>> createPatientRequest(String patientId) {
        if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 5) {
            return RetrofitClient.getSecondaryInstance(context).getApi()
                    .getPatientsByCriteriaFromAxess("v2/Patients/Information"
                            + "?patientids=" + patientId);
        }
        return RetrofitClient.getInstance(context).getApi()
                .getPatientsByPatientIds(patientId);
    }
}
