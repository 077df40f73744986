/*
 * Reacts to socket notifications delivered as a JSON string extra. The top-level "T" value is
 * read, and kinds 12, 13, 17 and 18 wake the screen. After 200 ms on the main looper, kinds 12 and
 * 13 are processed further; 17 and 18 go no further. The "D" object's "Id", "Ids" and "ST" values
 * decide whether placeholder messages are posted to ChatEventBus or full messages are fetched
 * through FeedMessageApi, which reports back to this receiver. Loaded messages then go through a
 * user lookup whose results attach owners, publish messages that were not recalled, and may raise
 * a team notification. The context field is shared by all these asynchronous steps.
 */
package com.ralvenex.collaboration_chat.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.resources.DrawableRes;
import app.resources.StringResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.chat.callbacks.MessageBatchListener;
import app.chat.callbacks.SearchStateListener;

import app.sync.FeedMessageApi;
import app.sync.TeamLoader;
import app.sync.InternalTeamUsersLoader;

import chat.events.ChatEventBus;
import chat.events.MessageBatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

public class TeamsMessageBroadcastReceiver extends BroadcastReceiver implements MessageBatchListener, SearchStateListener {
    private Context context;

    public static final String tag = TeamsMessageBroadcastReceiver.class.toString();

    /**
     * If the availability lookup throws, the user is treated as unavailable, so only recalled
     * messages still produce a notification.
     */
    private void showMessageNotification(Context context, String personName, String text, int userId, String entityId, String entityName, int teamId, String teamName, String thumbnailContentType, int id, boolean recalled, boolean urgent) {
        boolean isUserAvailable;

        try {
            isUserAvailable = !IdentityProviderQueries.getAvailabilityStatus(context).isUnavailable();
        } catch (Exception e) {
            e.printStackTrace();
            isUserAvailable = false;
        }

        if (isUserAvailable || recalled) {
            UiUtils.showMessageNotification(context, true, personName, text, userId, thumbnailContentType, ChatActivity.class, "com.ralvenex.collaboration_chat.CHATS", DrawableRes.notification_small_icon, entityId, entityName, teamId, teamName, context.getString(StringResources.app_name), id, recalled, true, false, false, urgent, 0);
        }
    }

    @Override
    public void onBatchStart() {

    }

    @Override
    public void onBatchEnd() {

    }

    private FeedMessage findMessageByOwner(int ownerId, List<FeedMessage> feedMessages) {
        for (FeedMessage feedMessage : feedMessages) {
            if (feedMessage.getOwnerId() == ownerId) {
                return feedMessage;
            }
        }
        return null;
    }

    @Override
    public void onBatchLoaded(List items) {
        // Owner ids are de-duplicated, keeping the order in which they first appear. A batch with
        // no messages makes no user request.
        List<Integer> ownerIds = new ArrayList<>();
        for (FeedMessage message : (List<FeedMessage>) items) {
            if (!ownerIds.contains(message.getOwnerId())) {
                ownerIds.add(message.getOwnerId());
            }
        }

        if (!ownerIds.isEmpty()) {
            InternalTeamUsersLoader loader = new InternalTeamUsersLoader(context, this, items);
            loader.requestUsersForMessages(ownerIds, true);
        }
    }

    /**
     * Every message whose owner id matches a returned user gets that user attached. Messages with
     * no matching user are neither published nor notified.
     */
    @Override
    public void onDataChanged(List users, List items) {
        for (Object o : users) {
            User user = (User) o;
            for (FeedMessage message : (List<FeedMessage>) items) {
                if (message.getOwnerId() != user.getId()) {
                    continue;
                }
                message.setOwner(user);
                // A team notification is requested only for kind 4 messages whose owner is not the
                // current user.
                if (CommonSharedPreferencesManager.getInstance(context).getUserId() != user.getId() && message.getKind() == 4) {
                    fetchTeamAndNotify(message.getEntityId(), message, user);
                }

                // Recalled messages, those with a nonzero recalled time, are not published to the
                // event bus, although they can still produce a notification above.
                if (message.getRecalledTime() == 0) {
                    ChatEventBus.getInstance().notifyFeedMessage(message);
                }
            }
        }
    }

    /**
     * The team id string is parsed as an int for the team request; text that is not a number makes
     * parseInt throw here. An unsuccessful response, a null body, or a failed call shows no
     * notification.
     */
    public void fetchTeamAndNotify(String teamId, FeedMessage message, User user) {
        TeamLoader teamLoader = new TeamLoader(context, null, null);
        teamLoader.createTeamInfoCall(Integer.parseInt(teamId)).enqueue(new Callback<Team>() {
            @Override
            public void onResponse(Call<Team> call, Response<Team> response) {
                if (response.isSuccessful()) {
                    Team team = response.body();
                    if (team != null) {
                        // A recalled message shows the localized "recalled" text instead of its
                        // own text, and it bypasses the availability check in
                        // showMessageNotification.
                        String text = message.getRecalledTime() > 0 ? context.getString(StringResources.message_recalled) : message.getText();
                        showMessageNotification(context, user.getFirstName() + " " + user.getLastName(), text, user.getId(), teamId, team.getName(), Integer.parseInt(teamId), team.getName(), message.getThumbnailContentType(), message.getId(), message.getRecalledTime() > 0, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<Team> call, Throwable t) {

            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // If the details extra is missing, requireNonNull throws before any parsing.
        final String messageDetails = intent.getStringExtra("com.ralvenex.unitecommonservicesapp.message_details");
        JsonObject jObj = (JsonObject) JsonParser.parseString(Objects.requireNonNull(messageDetails));
        final int kind = jObj.get("T").getAsInt();
        AppLogger.log("Received socket notification: " + jObj);

        // Only message related socket notifications are handled here.
        if (kind == 12
                || kind == 13
                || kind == 17
                || kind == 18) {
            if (UiUtils.isDeviceLocked(context)
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && UiUtils.isScreenOff(context))) {
                UiUtils.wakeUpScreen(context);
            }

            // The delayed task handles only kinds 12 and 13.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (kind == 12 || kind == 13) {
                    JsonObject jObjD = jObj.get("D").getAsJsonObject();
                    // A payload without "Id" is dropped, even if it has "Ids".
                    if (!jObjD.has("Id")) {
                        return;
                    }

                    JsonArray messageIdsArray = new JsonArray();

                    if (jObjD.has("Ids")) {
                        messageIdsArray = jObjD.get("Ids").getAsJsonArray();
                    }

                    int messageId = jObjD.get("Id").getAsInt();
                    // When "Id" is 0 and there are no "Ids", a bare message with id 0 is published
                    // instead of loading anything.
                    if (messageId == 0 && messageIdsArray.isEmpty()) {
                        FeedMessage message = new FeedMessage();
                        message.setId(0);
                        ChatEventBus.getInstance().notifyFeedMessage(message);
                        return;
                    }

                    int socketType = 0;

                    // A missing "ST" is treated as 0.
                    if (jObjD.has("ST")) {
                        socketType = jObjD.get("ST").getAsInt();
                    }

                    // ST 1 and 2 publish placeholder messages that carry only their ids, together
                    // with the socket type. ST 2 also updates the matching notifications. An empty
                    // "Ids" array gives an empty batch.
                    if (socketType == 1 || socketType == 2) {
                        List<FeedMessage> feedMessages = new ArrayList<>();
                        for (int i = 0; i < messageIdsArray.size(); i++) {
                            FeedMessage message = new FeedMessage();
                            message.setId(messageIdsArray.get(i).getAsInt());
                            feedMessages.add(message);
                        }

                        ChatEventBus.getInstance().notifyMessageBatch(new MessageBatch(feedMessages, socketType));

                        if (socketType == 2) {
                            UiUtils.updateSeenNotifications(messageIdsArray, context, "com.ralvenex.collaboration_chat.CHATS", DrawableRes.notification_small_icon, context.getString(StringResources.app_name), socketType);
                        }
                    } else if (socketType == 3) {
                        List<Integer> messageIds = new ArrayList<>();
                        for (int i = 0; i < messageIdsArray.size(); i++) {
                            messageIds.add(messageIdsArray.get(i).getAsInt());
                        }

                        FeedMessageApi messageApi = new FeedMessageApi(this, context);
                        messageApi.loadMessages(messageIds, socketType);
                    } else if (socketType == 0) {
                        FeedMessageApi messageApi = new FeedMessageApi(this, context);
                        messageApi.loadMessages(new ArrayList<>(Collections.singletonList(messageId)), socketType);
                    }

                }
            }, 200);
        }
    }
}
