/*
 * Updates the user session and chat data when login and logout broadcasts arrive. A login
 * broadcast saves the session extras and claims. When the session id differs from the stored one,
 * it also stores features and parameters, then waits 200 ms on the main looper and starts several
 * loaders that report back to this receiver. Each loader's callbacks set one of four flags, and
 * launchChatsIfReady opens only when all four are true. It then sends a local "messages retrieved"
 * broadcast and refreshes the badge. A logout broadcast clears preferences, session, cache,
 * database, notifications and filter state, then sends a local logout broadcast.
 */
package com.ralvenex.collaboration_chat.receivers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralvenex.collaboration_chat.models.groups.Group;
import com.ralvenex.collaboration_chat.utils.AppExecutors;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatTeams;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.collaboration_chat.utils.Constants;
import com.ralvenex.collaboration_chat.utils.FilterState;
import com.ralvenex.collaboration_chat.utils.VoiceSearchUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.ralvenex.uniteidentityprovider.models.ApplicationParameters;
import com.ralvenex.uniteidentityprovider.models.Parameter;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.utils.OneAppSession;

import app.chat.callbacks.GroupListener;
import app.chat.callbacks.ItemsLoadListener;
import app.chat.callbacks.MessageListListener;
import app.chat.callbacks.ReadReceiptListener;
import app.chat.callbacks.VisibilityListener;

import app.resources.ChatRealmMigration;

import app.sync.ChatMessageService;
import app.sync.FeedMessageApi;
import app.sync.GroupMessageClient;
import app.sync.GroupRepository;
import app.sync.IntegrationsLoader;
import app.sync.LocationsFeedLoader;
import app.sync.RetrofitClient;
import app.sync.StaffSearchManager;
import app.sync.SubscriptionsLoader;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import logging.AppLogger;

/** Synchronizes chat overview data shortly after a user session becomes available. */
public class LoginBroadcastReceiver extends BroadcastReceiver implements ItemsLoadListener, GroupListener, ReadReceiptListener {
    /**
     * Set by onItemsLoaded or onError. It and the three flags below are reset together inside the
     * delayed login task before any loader starts, so a callback from a previous round cannot
     * count toward the new one.
     */
    private boolean dataLoaded;
    private boolean feedLoaded;
    /**
     * Captured on each onReceive and read later by the asynchronous callbacks, so it must be
     * assigned before any loader is created.
     */
    private Context context;
    private boolean teamsSynced;
    private boolean membersSynced;
    private final String tag = LoginBroadcastReceiver.class.toString();

    // Runs once every initial load has reported back.
    private void launchChatsIfReady() {
        // Nothing clears the flags except the delayed login task, so once all four are true any
        // later callback that sets a flag sends the broadcast and updates the badge again.
        if (dataLoaded && teamsSynced && feedLoaded && membersSynced) {
            sendMessagesRetrievedBroadcast();
            // The badge for the chats screen is set to the unread-message count read from the
            // Realm repository at this moment.
            ActivityLauncher.updateBadgeCount(context, "com.ralvenex.collaboration_chat.activities.ChatsActivity", ChatRealmRepository.countUnreadMessages(context));
        }
    }

    /**
     * Does nothing when teams are disabled. In that case only startDataSync's else branch marks
     * teams and members as synced.
     */
    private void loadChatData() {
        if (CommonSharedPreferencesManager.getInstance(context).isTeamsEnabled()) {
            String ehrStatus = CommonSharedPreferencesManager.getInstance(context).getEhrStatus();
            // EHR counts as available only when the stored status is exactly "ehr_is_available";
            // null or any other text gives false.
            boolean ehrAvailable = ehrStatus != null && ehrStatus.equals("ehr_is_available");
            LocationsFeedLoader locationsFeedLoader = new LocationsFeedLoader(context, new VisibilityListener() {
                @Override
                public void onShow() {
                    // onShow marks only teams as synced, so the gate also needs onHide or onCancel
                    // to set membersSynced. onHide sets both flags, and onDismiss sets neither.
                    teamsSynced = true;
                    launchChatsIfReady();
                }

                @Override
                public void onHide() {
                    teamsSynced = true;
                    membersSynced = true;
                    launchChatsIfReady();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onCancel() {
                    membersSynced = true;
                    launchChatsIfReady();
                }
            }, ehrAvailable);

            // Subscriptions are fetched first. Teams and user affiliations are loaded only from
            // these callbacks, with or without the loaded subscriptions.
            new SubscriptionsLoader(context, new MessageListListener() {
                @Override
                public void onEmpty() {
                    locationsFeedLoader.loadTeams();
                    locationsFeedLoader.loadUserAffiliations();
                }

                @Override
                public void onLoaded(List subscriptions) {
                    locationsFeedLoader.setSubscriptions(subscriptions);
                    locationsFeedLoader.loadTeams();
                    locationsFeedLoader.loadUserAffiliations();

                    // The setting is read again when the callback runs, so the entity subscription
                    // is skipped if teams were turned off after loadChatData started.
                    if (CommonSharedPreferencesManager.getInstance(context).isTeamsEnabled()) {
                        FeedMessageApi feedMessageApi = new FeedMessageApi(context);
                        // The team ids come from whatever ChatTeams holds when this line runs.
                        feedMessageApi.subscribeToEntities(subscriptions, ChatUtils.collectTeamIds(ChatTeams.INSTANCE.getTeams(context)), 4, null);
                    }
                }
            }).loadSubscriptions();
        }
    }

    private void sendMessagesRetrievedBroadcast() {
        Intent i = new Intent("messagesRetrievedInLoginBroadcast");
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * When the stored EHR status is still null, IntegrationsLoader runs first and is given
     * loadChatData to call back. When a status is already stored, chat data loads at once.
     */
    private void startDataSync() {
        if (CommonSharedPreferencesManager.getInstance(context).isTeamsEnabled()) {
            if (CommonSharedPreferencesManager.getInstance(context).getEhrStatus() == null) {
                new IntegrationsLoader(context, this::loadChatData, AppExecutors.getInstance());
            } else {
                loadChatData();
            }
        } else {
            // With teams disabled no team or member loader runs, so both flags are set here and
            // only the overview and feed flags remain to gate the launch.
            teamsSynced = true;
            membersSynced = true;
            launchChatsIfReady();
        }
    }

    /**
     * Each parameter with the presence refresh interval name has its value multiplied by 1000
     * before storing. For example "30" is stored as 30000. If several parameters match, the last
     * one wins.
     */
    private void applyRefreshInterval(ArrayList<Parameter> parameters) {
        for (Parameter parameter : parameters) {
            if (parameter.getName().equals("com.ralvenex.unitecommonservicesapp.user_presence_refresh_interval")) {
                CommonSharedPreferencesManager.getInstance(context).setPresenceRefreshInterval(Integer.parseInt(parameter.getValue()) * 1000);
            }
        }
    }

    @Override
    public void onItemsLoaded(List items, boolean newMessages) {
        // The notifications are shown after the gate check, using the items and new-message flag
        // passed in.
        dataLoaded = true;
        launchChatsIfReady();
        ChatUtils.showMessageNotifications(context, items, newMessages);
    }

    @Override
    public void onClear() {
        // onClear, onItemsAdded and onRefreshed all count as the feed having loaded.
        feedLoaded = true;
        launchChatsIfReady();
    }

    @Override
    public void onListLoaded(List items) {
        // Collects the id of every group that was loaded, then asks GroupMessageClient for their
        // messages with this receiver as listener. An empty list still triggers the request with
        // no ids.
        List<String> groupIds = new ArrayList<>();

        for (Group group : (List<Group>)items) {
            groupIds.add(group.getGroupId());
        }

        if (context != null) {
            GroupMessageClient client = new GroupMessageClient(context, this);
            client.loadGroupMessages(groupIds, false);
        }
    }

    @Override
    public void onItemsAdded(List items) {
        feedLoaded = true;
        launchChatsIfReady();
    }

    @Override
    public void onGroupChanged(Group changedGroup) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {
        // An error from the overview load still sets dataLoaded, so a failure does not keep the
        // gate closed.
        dataLoaded = true;
        launchChatsIfReady();
    }

    @Override
    public void onRefreshed() {
        feedLoaded = true;
        launchChatsIfReady();
    }

    @Override
    public void onItemsRemoved(List items) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            this.context = context;
            AppLogger.log(tag, "LoginReceiver " + intent.getAction());

            // Actions other than login and logout are logged and otherwise ignored.
            switch (intent.getAction()) {
                case "com.ralvenex.unitecommonservicesapp.user_logIn":
                    // Realm is configured only when no default configuration exists yet, so
                    // repeated login broadcasts do not initialise it again.
                    if (Realm.getDefaultConfiguration() == null) {
                        UiUtils.initRealm(context, "chat_app.realm", Constants.REALM_SCHEMA_VERSION.intValue(), new ChatRealmMigration());
                    }

                    // This must be computed before saveLoginData overwrites the stored session id.
                    // When the user is logged in and the incoming session id equals the stored
                    // one, everything inside the !sameUser block is skipped.
                    boolean sameUser = UiUtils.isLoggedIn(context) && CommonSharedPreferencesManager.getInstance(context).getSessionId().equals(intent.getStringExtra("sessionId"));

                    // Missing extras fall back to the defaults given here: 0 for id and API
                    // version, true for showing notification content, and false for the
                    // test-environment and ignore-assigned-units flags.
                    CommonSharedPreferencesManager.getInstance(context).saveLoginData(intent.getStringExtra("userName"),
                            intent.getStringExtra("sessionId"),
                            intent.getIntExtra("id", 0),
                            intent.getStringExtra("axess"),
                            intent.getIntExtra("axess_api_version", 0),
                            intent.getStringExtra("axess_site_version"),
                            intent.getStringExtra("axess_unite_ps_version"),
                            intent.getStringExtra("uniteAm"),
                            intent.getStringExtra("sessionToken"),
                            intent.getBooleanExtra("user_show_notification_content", true),
                            intent.getStringExtra("userMessagingCapabilities"),
                            intent.getBooleanExtra("testEnvironment", false),
                            intent.getStringExtra("organizationIdFromOpenIdConnect"),
                            intent.getBooleanExtra("ignoreAssignedUnits", false));

                    // The default filter is written only when the extra is present; otherwise the
                    // previously stored value is kept.
                    if (intent.hasExtra("staffDirectoryDefaultFilter")) {
                        AppLogger.log("LoginBroadcastReceiver - Staff directory default filter = " + intent.getIntExtra("staffDirectoryDefaultFilter", 0));
                        CommonSharedPreferencesManager.getInstance(context).setStaffDirectoryDefaultFilter(intent.getIntExtra("staffDirectoryDefaultFilter", 0));
                    }

                    try {
                        // If the first claim lookup throws, the second setter is never reached and
                        // its stored value stays unchanged.
                        CommonSharedPreferencesManager.getInstance(context).setCollaborationClaim(IdentityProviderQueries.hasClaim(context, "Collaboration"));
                        CommonSharedPreferencesManager.getInstance(context).setCollaborationByodClaim(IdentityProviderQueries.hasClaim(context, "CollaborationBYOD"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Retrofit instances are rebuilt on every login broadcast, including one for
                    // the same session.
                    RetrofitClient.initInstances(context);
                    if (!sameUser) {
                        StaffSearchManager staffSearchManager = new StaffSearchManager(context, null, null, null, null);
                        staffSearchManager.searchUserDetails(Collections.singletonList(CommonSharedPreferencesManager.getInstance(context).getUserId()), null, true);
                        VoiceSearchUtils.setVoiceCommandsEnabled(context, intent.getParcelableArrayListExtra("axessParametersExtra"));
                        OneAppSession.getInstance(context).start(context);

                        ArrayList applicationFeatures = new ArrayList<>();
                        ArrayList<ApplicationParameters> applicationParameters = new ArrayList<>();
                        Bundle bundleExtraFeatures = intent.getBundleExtra("applicationFeaturesExtra");

                        if (bundleExtraFeatures != null) {
                            applicationFeatures = bundleExtraFeatures.getParcelableArrayList("applicationFeaturesExtra");
                        }

                        Bundle bundleExtraParameters = intent.getBundleExtra("applicationParametersExtra");

                        if (bundleExtraParameters != null) {
                            applicationParameters = bundleExtraParameters.getParcelableArrayList("applicationParametersExtra");
                        }

                        ArrayList<Parameter> axessParameters = intent.getParcelableArrayListExtra("axessParametersExtra");
                        // If the intent lacks the parameters extra, requireNonNull throws
                        // NullPointerException here, and nothing from this line onward runs.
                        applyRefreshInterval(Objects.requireNonNull(axessParameters));

                        // The screen is woken when the device is locked, or, on Android 10 and
                        // later, when the screen is off.
                        if (UiUtils.isDeviceLocked(context)
                                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && UiUtils.isScreenOff(context))) {
                            UiUtils.wakeUpScreen(context);
                        }

                        ChatRealmRepository.saveFeaturesAndParameters(context, applicationFeatures, applicationParameters);

                        // The load runs 200 ms later on the main looper. The local "logged in"
                        // broadcast goes out first, then the flags are reset, then the overview,
                        // groups and data sync loads start, each reporting to this receiver.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralvenex.collaborate.user_logged_in"));

                            dataLoaded = false;
                            feedLoaded = false;
                            teamsSynced = false;
                            membersSynced = false;
                            ChatMessageService chatMessageService = new ChatMessageService(context, this);
                            chatMessageService.loadChatOverview(false, true);

                            if (CommonSharedPreferencesManager.getInstance(LoginBroadcastReceiver.this.context).isTeamsEnabled()) {
                                GroupRepository repository = new GroupRepository(context, this);
                                repository.fetchOwnGroups();
                            } else {
                                // No group fetch happens without teams, so no feed callback will
                                // arrive and the feed flag is set here.
                                feedLoaded = true;
                            }

                            startDataSync();
                        }, 200);
                    }

                    break;
                case "com.ralvenex.unitecommonservicesapp.user_logged_out":
                    // Preferences, session, cache, the chat database, notifications and filter
                    // selections are all cleared before local listeners receive the logout
                    // broadcast.
                    CommonSharedPreferencesManager.getInstance(context).clear();
                    UiUtils.clearUserSession(context);
                    UiUtils.clearCachedData(context);
                    ChatRealmRepository.clearDatabase(context, true);
                    UiUtils.cancelAllNotifications(context);
                    FilterState.resetSelections();
                    FilterState.clearFilterLists();

                    Intent i = new Intent("com.ralvenex.collaborate.user_logged_out");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                    OneAppSession.getInstance(context).stop();
                    UiUtils.sessionActive = false;
                    break;
            }
        }
    }
}
