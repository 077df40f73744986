/*
 * Keeps the local Realm chat store in step with the server, and sends, resends and deletes
 * messages through the secondary Retrofit API. A sync starts at loadChatOverview, which snapshots
 * the stored message ids and fetches the overview. handleChatOverview then drops stored ids the
 * server no longer lists and passes any entry whose id and last-modified pair is not stored to
 * fetchMessageDetails. Fetched messages go through saveMessagesAsync into onMessagesSaved, which
 * reports delivery via markDelivered and then informs the listener. The six call fields let
 * cancelAll stop in-flight requests, and most callbacks skip logging and error handling for
 * cancelled calls.
 */
package app.sync;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvenex.collaboration_chat.models.chat.ChatOverviewList;
import com.ralvenex.collaboration_chat.models.chat.DeleteMessageRequest;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.chat.MessageDeliveredResponse;
import com.ralvenex.collaboration_chat.models.chat.MessageResponse;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.chat.callbacks.ItemsLoadListener;
import app.chat.callbacks.LoadListener;
import logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMessageService {

    /**
     * May be null. The overview, details and save paths check for it, and onMessagesSaved then
     * loads users instead; delete, send and resend use it without a check, so those need a
     * listener.
     */
    private final ItemsLoadListener listener;
    private final Context context;
    private final MessageFeedApi api;
    /**
     * Holds the latest call of each kind so cancelAll can stop it; starting another call of the
     * same kind replaces the reference, so only the newest of each kind is cancelled.
     */
    private Call deliveredCall;
    private Call detailsCall;
    private Call overviewCall;
    private Call deleteMessagesCall;
    private Call deleteByIdCall;
    private Call deleteGroupCall;

    public ChatMessageService(Context context, ItemsLoadListener listener) {
        this.listener = listener;
        this.context = context;
        this.api = RetrofitClient.getSecondaryInstance(context).getApi();
    }

    /**
     * Sets the delivered flag on the server for all received and non-delivered messages
     * addressed to me or to a chatable role I am assigned to
     */
    private void markDelivered(List<Message> msgList) {
        List<Message> deliveredMsgs = new ArrayList<>();
        User me;
        int myId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        me = ChatRealmRepository.findUserById(context, myId);
        // A missing own user is only logged: the role check below then never matches, and only
        // messages addressed to my id qualify.
        if (me == null) {
            AppLogger.error("My user is not persisted in DB at the point I am calling apiSetMessageDelivered()");
        }
        if (msgList != null) {
            for (Message message : msgList) {
                // Only received messages not yet flagged as delivered are considered.
                if (!message.isDeliveredToDevice() && message.isMessageReceivedType()) {
                    /*
                     * If the new incoming message holds a role ID and I am assigned to that role
                     */
                    if ((message.getTo() != null && message.getTo().equals(myId)) || (me != null && me.isUserAssignedToRoleIdAndRoleIsChatable(message.getToRoleAsNotNull())))
                        deliveredMsgs.add(message);
                }
            }
        }
        // No request is made when nothing qualifies, which includes a null or empty list.
        if (!deliveredMsgs.isEmpty()) {
            JsonObject jsonObject = buildDeliveredJson(deliveredMsgs);
            deliveredCall = api.setMessageDeliveredStatus(jsonObject);
            deliveredCall.enqueue(new Callback<List<MessageDeliveredResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<MessageDeliveredResponse>> call, @NonNull Response<List<MessageDeliveredResponse>> response) {
                    // Only status 200 counts as success; any other code, other 2xx codes included,
                    // takes the error branch.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            AppLogger.info("Set conversation messages as delivered was successful for " + "ids " + deliveredMsgs);
                            for (MessageDeliveredResponse responseItem : response.body()) {
                                // Each returned item sets the stored delivered flag and
                                // last-modified value of the message with that id.
                                ChatRealmRepository.updateDeliveryStatus(context, responseItem.getId(), responseItem.isDeliveredSuccessfully(), responseItem.getLastModified());
                            }
                        }
                    } else {
                        // Cancelled calls, such as those stopped by cancelAll, are dropped without
                        // logging or error handling.
                        if (!call.isCanceled()) {
                            AppLogger.warn("Set conversation messages as delivered failed with response code: " + response.code());
                            UiUtils.handleRequestError(context, response.code());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<MessageDeliveredResponse>> call, @NonNull Throwable t) {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Set conversation messages as delivered failed with exception: " + t.getMessage());
                        // 0 is passed because a thrown failure has no HTTP status code.
                        UiUtils.handleRequestError(context, 0);
                    }
                }
            });
        }
    }

    /**
     * Converts message attributes to JSON object
     *
     * @return a JsonObject
     */
    private JsonObject toMessageJson(int from, int to, String text, String attContentType, String attachment, String thumbContentType,
                                     String thumb, String fileName, String attachmentInfo,
                                     boolean isUrgent, Integer fromRole, Integer toRole) {
        JsonObject messageJson = new JsonObject();

        // A non-null, non-zero role id takes the place of the user id: fromRole 3 sends only
        // FromRole, while fromRole null or 0 sends only From. To and ToRole follow the same rule.
        if (fromRole != null && fromRole != 0) {
            messageJson.addProperty("FromRole", fromRole);
        } else {
            messageJson.addProperty("From", from);
        }

        if (toRole != null && toRole != 0) {
            messageJson.addProperty("ToRole", toRole);
        } else {
            messageJson.addProperty("To", to);
        }
        // Text and attachment fields are left out when null or empty, so a text-only message
        // carries no attachment keys.
        if (!TextUtils.isEmpty(text)) {
            messageJson.addProperty("Text", text);
        }
        if (!TextUtils.isEmpty(attContentType)) {
            messageJson.addProperty("AttachmentContentType", attContentType);
        }
        if (!TextUtils.isEmpty(attachment)) {
            messageJson.addProperty("Attachment", attachment);
        }
        if (!TextUtils.isEmpty(fileName)) {
            messageJson.addProperty("AttachmentFilename", fileName);
        }
        if (attachmentInfo != null && !attachmentInfo.isEmpty()) {
            messageJson.addProperty("AttachmentInfo", attachmentInfo);
        }
        // The thumbnail is only sent with its content type: a content type without a thumbnail
        // sends Thumbnail as an empty string, and a thumbnail without a content type sends neither
        // key.
        if (!TextUtils.isEmpty(thumbContentType) && !TextUtils.isEmpty(thumb)) {
            messageJson.addProperty("ThumbnailContentType", thumbContentType);
            messageJson.addProperty("Thumbnail", thumb);
        } else if (!TextUtils.isEmpty(thumbContentType) && TextUtils.isEmpty(thumb)) {
            messageJson.addProperty("ThumbnailContentType", thumbContentType);
            messageJson.addProperty("Thumbnail", "");
        }
        // False is expressed by leaving the Urgent key out.
        if (isUrgent) {
            messageJson.addProperty("Urgent", true);
        }
        return messageJson;
    }

    /**
     * Converts a list of messages to JSON
     *
     * @return a JsonObject
     */
    private JsonObject buildDeliveredJson(List<Message> msgList) {
        JsonObject messagesJson = new JsonObject();
        JsonArray messagesArray = new JsonArray();
        for (Message message : msgList) {
            // Each entry echoes the id, last-modified value and last-modified-by as stored
            // locally; the array is sent under ReqData.
            JsonObject messageJson = new JsonObject();
            messageJson.addProperty("Id", message.getId());
            messageJson.addProperty("LastModified", message.getLastModified());
            messageJson.addProperty("LastModifiedBy", message.getLastModifiedBy());
            messagesArray.add(messageJson);
        }
        messagesJson.add("ReqData", messagesArray);
        return messagesJson;
    }

    /**
     * Syncs local messages against the overview. It drops the ids stored when it was asked that
     * the server no longer lists, then fetches details for entries that are new or changed.
     */
    private void handleChatOverview(Response<List<ChatOverviewList>> response, boolean showNotification, boolean onlyUpdateDueToReadFlag,
                                    List<Integer> storedIds) {
        // The body may be null; then no ids are collected.
        List<ChatOverviewList> overviewList = response.body();
        List<Integer> allConversationIds = new ArrayList<>();
        /*
         * Remove from DB the messages already deleted on the server
         */
        if (overviewList != null) {
            for (ChatOverviewList overview : overviewList) {
                allConversationIds.add(overview.getId());
            }
        }
        // storedIds is the caller's snapshot and is changed in place: stored [1, 2, 3] against
        // overview ids [2, 3, 4] leaves [1] for deletion. With a null body every stored id is
        // passed on.
        storedIds.removeAll(allConversationIds);
        ChatRealmRepository.deleteCompletedMessages(context, storedIds);
        /*
         * Compare the messages overview list with the messages persisted in DB (id and last modified)
         * and collect the ones that need their details fetched.
         */
        List<Integer> idsInInvalidState = new ArrayList<>();
        if (overviewList != null) {
            // An overview entry counts as current only when a stored message has the same id and
            // the same last-modified value, so new ids and messages changed on the server both
            // land in the fetch list.
            Realm realm = ChatRealmRepository.openRealm(context);
            boolean found;
            for (ChatOverviewList overview : overviewList) {
                found = realm.where(Message.class).equalTo("mId", overview.getId())
                        .equalTo("mLastModified", overview.getLastModified())
                        .count() != 0;
                if (!found) idsInInvalidState.add(overview.getId());
            }
            realm.close();
        }
        // With nothing to fetch, the listener hears right away with no messages, unless the sync
        // was only for a read flag; with a fetch, it hears after the save in onMessagesSaved.
        if (!idsInInvalidState.isEmpty()) {
            fetchMessageDetails(idsInInvalidState, showNotification);
        } else if (listener != null && !onlyUpdateDueToReadFlag) listener.onItemsLoaded(null, false);
    }

    /**
     * Fetches details for all given ids in one request and hands the result to saveMessagesAsync;
     * errors reach the listener through onError only.
     */
    private void fetchMessageDetails(List<Integer> conversationIds, boolean showNotificationIfNeeded) {
        JsonObject json = new JsonObject(); // Build request body json
        JsonArray ids = new JsonArray();
        for (Integer id : conversationIds) {
            ids.add(id);
        }
        json.add("ConversationIds", ids);
        json.addProperty("Attachment", false);
        json.addProperty("SkipThumbnail", true);
        detailsCall = api.getAllMessages(json);
        detailsCall.enqueue(new Callback<List<Message>>() {
            @Override
            public void onResponse(@NonNull Call<List<Message>> call, @NonNull Response<List<Message>> response) {
                if (response.code() == 200) {
                    AppLogger.info("getMessages (Get2) was successful. idsList = " + conversationIds + " showNotificationIfNeeded = " + showNotificationIfNeeded);
                    List<Message> msgList = response.body();
                    // Otherwise the caller's flag is kept, e.g. two messages with one recalled
                    // keep showNotificationIfNeeded as it was.
                    boolean showNotification = showNotificationIfNeeded;
                    // A single recalled message always triggers the notification
                    if (msgList != null && msgList.size() == 1 && msgList.get(0).getRecalledTime() > 0)
                        showNotification = true;
                    // A null body still reaches saveMessagesAsync, which then only closes its
                    // Realm.
                    saveMessagesAsync(msgList, context, showNotification);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get conversation messages details failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                        if (listener != null) listener.onError();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Message>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get conversation messages details failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                    if (listener != null) listener.onError();
                }
            }
        });
    }

    /**
     * Sets message as not sent in Realm
     *
     * @param message message to be stored in Realm as not sent
     */
    private void markNotSent(Message message) {
        Realm realm = ChatRealmRepository.openRealm(context);
        realm.beginTransaction();
        // The 400 and NOT_SENT are written together with every other field of the in-memory
        // object, since copyToRealmOrUpdate stores the whole message.
        message.setCompletionStatus(HttpURLConnection.HTTP_BAD_REQUEST); /*400*/
        message.setStatus(CommonConstants.Status.NOT_SENT.toString());
        realm.copyToRealmOrUpdate(message);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Save message details to db asynchronously
     */
    private void saveMessagesAsync(List<Message> msgList, Context context, boolean showLocalNotification) {
        // This Realm stays open only for the async transaction and is closed in whichever callback
        // ends it.
        final Realm realm = ChatRealmRepository.openRealm(context);
        // Filled on Realm's background thread and read afterwards in the success or error
        // callback, which Realm delivers on the calling thread.
        List<Message> messages = new ArrayList<>();
        if (msgList != null) {
            realm.executeTransactionAsync(bgRealm -> {
                // Falls back to user id 0 when context is null.
                int userId = context != null ? CommonSharedPreferencesManager.getInstance(context).getUserId() : 0;
                // Highest stored local id, or null when no message is stored.
                Number max = bgRealm.where(Message.class).max("mRealmId");
                for (Message message : msgList) {
                    Message dbMessage = bgRealm.where(Message.class).equalTo("mId", message.getId()).findFirst();
                    if (dbMessage == null) {
                        // New messages get local ids built on the previous result: with max 10,
                        // the first new one gets 10 + 0 + 1 = 11, and after one collected message
                        // the next gets 11 + 1 + 1 = 13. An empty table starts at 1, then 1 + 1 +
                        // 1 = 3. Updated messages collected in between also widen the step.
                        if (max == null) {
                            max = 1;
                        } else {
                            max = max.intValue() + messages.size() + 1;
                        }
                        message.setRealmId(max.intValue());
                        message.setStatus(message.getStatus().toString());
                        // What classifyIncomingMessage returns is what gets stored and reported.
                        messages.add(ChatRealmRepository.classifyIncomingMessage(context, userId, message));

                    } else {
                        // An existing row is updated in place on the managed object, so any field
                        // not copied here keeps its stored value.
                        dbMessage.setDelivered(message.isDeliveredToDevice());
                        dbMessage.setRead(message.getRead());
                        dbMessage.setmThumbnail(message.getThumbnail());
                        dbMessage.setThumbnailContentType(message.getThumbnailContentType());
                        dbMessage.setHasAttachment(message.getHasAttachment());
                        dbMessage.setLastModified(message.getLastModified());
                        dbMessage.setLastModifiedBy(message.getLastModifiedBy());
                        dbMessage.setReceivedTime(message.getReceivedTime());
                        dbMessage.setCompletionStatus(message.getCompletionStatus());
                        dbMessage.setStatus(message.getStatus().toString());
                        dbMessage.setRecalledTime(message.getRecalledTime());
                        dbMessage.setDeliveredTime(message.getDeliveredTime());
                        dbMessage.setReadTime(message.getReadTime());
                        dbMessage.setAttachmentInfo(message.getAttachmentInfo());
                        // copyFromRealm detaches a copy that stays usable in the callbacks after
                        // the background Realm closes.
                        messages.add(bgRealm.copyFromRealm(dbMessage));
                    }
                }
                // Stores the new messages and writes the updated ones again with the same values.
                bgRealm.copyToRealmOrUpdate(messages);
            }, () -> {
                onMessagesSaved(messages, showLocalNotification);
                realm.close();
            }, error -> {
                error.printStackTrace();
                AppLogger.error("Chat message save in db failed with error: " + error.getMessage());
                onMessagesSaved(messages, showLocalNotification);
                realm.close();
            });
        } else {
            // A null list ends here: nothing is saved, no delivery is reported and no listener is
            // called.
            realm.close();
        }
    }

    /**
     * Reports delivery for the saved messages, then hands them to the listener. With no listener,
     * it starts a user load when findMissingUserIds returns ids or allRoleIdsExist is false for
     * the messages' role ids.
     */
    private void onMessagesSaved(List<Message> messages, boolean showLocalNotification) {
        markDelivered(messages); // set messages as delivered if criteria meet
        if (listener != null) {
            try {
                // The passed flag is replaced here, so it only survives when the availability
                // query throws; an unavailable status gives false.
                showLocalNotification = !IdentityProviderQueries.getAvailabilityStatus(context).isUnavailable();
            } catch (Exception ex) {
                AppLogger.log(ChatMessageService.class.getSimpleName(), "Failed to get the user availability status information: " + ex);
            }
            listener.onItemsLoaded(messages, showLocalNotification);
        } else {
            ArrayList<Integer> offDeviceUsers = ChatRealmRepository.findMissingUserIds(context);
            Set<Integer> onDeviceInboundRoles = ChatUtils.collectRoleIds(messages);
            if (!offDeviceUsers.isEmpty() || !ChatRealmRepository.allRoleIdsExist(context, onDeviceInboundRoles)) {
                UserDirectoryLoader usersLoader = new UserDirectoryLoader(context);
                usersLoader.loadUsers(offDeviceUsers, onDeviceInboundRoles, true);
            }
        }
    }

    /**
     * Retrofit reports each cancelled in-flight call to onFailure, where the isCanceled checks
     * skip logging and error handling. Send and resend calls live in local variables and are not
     * reached here.
     */
    public void cancelAll() {
        if (deleteByIdCall != null) deleteByIdCall.cancel();
        if (deleteMessagesCall != null) deleteMessagesCall.cancel();
        if (deliveredCall != null) deliveredCall.cancel();
        if (detailsCall != null) detailsCall.cancel();
        if (overviewCall != null) overviewCall.cancel();
        if (deleteGroupCall != null) deleteGroupCall.cancel();
    }

    /**
     * Deletes one message on the server and, on 200, the local rows for realmId. The listener gets
     * onEmpty first and onError on failure, with no call on success.
     */
    public void deleteConversationMessage(int messageId, int realmId) {
        listener.onEmpty();

        JsonArray messageIds = new JsonArray();
        messageIds.add(messageId);
        deleteGroupCall = api.deleteGroupMessage(messageIds);
        deleteGroupCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.code() == 200) {
                    AppLogger.info("Delete group message by id was successful for id " + messageId);
                    ChatRealmRepository.deleteMessagesByRealmId(context, realmId); // deletes local entries
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Delete conversation message by id failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                        listener.onError();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Delete conversation message by id failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                    listener.onError();
                }
            }
        });
    }

    /**
     * Sends the id wrapped as an array of one object with an Id property. On 200, a missing or
     * empty body removes the local rows by realmId; otherwise the returned overview entries are
     * deleted locally and realmId goes unused.
     */
    public void deleteMessageById(int messageId, int realmId) {
        listener.onEmpty();

        JsonArray messageIds = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Id", messageId);
        messageIds.add(jsonObject);
        deleteByIdCall = api.deleteMessageById(messageIds);
        deleteByIdCall.enqueue(new Callback<List<ChatOverviewList>>() {
            @Override
            public void onResponse(@NonNull Call<List<ChatOverviewList>> call, @NonNull Response<List<ChatOverviewList>> response) {
                if (response.code() == 200) {
                    AppLogger.info("Delete message by id was successful for id " + messageId);
                    List<ChatOverviewList> overviewList = response.body();
                    if (overviewList == null || overviewList.isEmpty())
                        ChatRealmRepository.deleteMessagesByRealmId(context, realmId);
                    else ChatRealmRepository.deleteChatOverviews(context, overviewList);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Delete conversation message by id failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                        listener.onError();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ChatOverviewList>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Delete conversation message by id failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                    listener.onError();
                }
            }
        });
    }

    /**
     * Uses the listener passed in, not the field: onRetry first, onLoaded with realmIds after a
     * 200, and onCancel on failure.
     */
    public void deleteMessagesByUsers(List<Integer> realmIds, List<Integer> userIds, LoadListener listener) {
        listener.onRetry();
        JsonArray messageIds = new JsonArray();
        // The realmIds values are what gets sent as message ids.
        for (Integer id : realmIds) {
            messageIds.add(id);
        }
        int server2Version = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
        // From API version 13 with user ids present, a typed list goes out: one request per user
        // id, then one per message id. For example, users [5] and ids [9, 10] give (5, null),
        // (null, 9), (null, 10). Otherwise only the id array is sent and userIds is ignored.
        if (server2Version >= 13) {
            if (!userIds.isEmpty()) {
                ArrayList<DeleteMessageRequest> deleteMessageRequests = new ArrayList<>();
                for (Integer id : userIds) {
                    DeleteMessageRequest deleteUserRequest = new DeleteMessageRequest(id, null);
                    deleteMessageRequests.add(deleteUserRequest);
                }
                for (Integer id : realmIds) {
                    DeleteMessageRequest deleteRequest = new DeleteMessageRequest(null, id);
                    deleteMessageRequests.add(deleteRequest);
                }
                deleteMessagesCall = api.deleteMessages(deleteMessageRequests);
            } else {
                deleteMessagesCall = api.deleteMessages(messageIds);
            }
        } else {
            deleteMessagesCall = api.deleteMessages(messageIds);
        }
        deleteMessagesCall.enqueue(new Callback<List<ChatOverviewList>>() {
            @Override
            public void onResponse(@NonNull Call<List<ChatOverviewList>> call, @NonNull Response<List<ChatOverviewList>> response) {
                if (response.code() == 200) {
                    AppLogger.info("Delete messages by user ids was successful.");
                    List<ChatOverviewList> overviewList = response.body();
                    // A null body skips the local cleanup but still reports success.
                    if (overviewList != null) {
                        ChatRealmRepository.deleteChatOverviews(context, overviewList);
                    }
                    listener.onLoaded(realmIds);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Delete conversation failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                        listener.onCancel();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ChatOverviewList>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Delete conversation failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Loads the chat overview list (including role chats) and syncs the local DB with it
     */
    public void loadChatOverview(boolean onlyUpdateDueToReadFlag, boolean showNotification) {
        // The listener may be null here; every call on it is guarded.
        if (listener != null) listener.onEmpty();

        JsonObject jsonFilter = new JsonObject();
        jsonFilter.addProperty("IncludeRoleChats", true);
        // Only messages stored before the request can be missing from its answer: one sent while
        // it is under way is not in it yet.
        List<Integer> storedIds = ChatRealmRepository.getMessageIds(context);
        overviewCall = api.getChatOverviewList(jsonFilter);
        overviewCall.enqueue(new Callback<List<ChatOverviewList>>() {
            @Override
            public void onResponse(@NonNull Call<List<ChatOverviewList>> call, @NonNull Response<List<ChatOverviewList>> response) {
                if (response.code() == 200) {
                    AppLogger.info("getMessagesList was successful. isOnlyUpdateDueToReadFlag = " + onlyUpdateDueToReadFlag + " showNotification = " + showNotification);
                    handleChatOverview(response, showNotification, onlyUpdateDueToReadFlag, storedIds);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get conversation messages list failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    // Unlike most calls here, onError also fires when the call was cancelled, both
                    // here and in onFailure.
                    if (listener != null) listener.onError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ChatOverviewList>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get conversation messages list failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
                if (listener != null) listener.onError();
            }
        });
    }

    public void resendMessage(Message message) {
        // onEmpty is posted to the main thread, so the listener runs there whatever thread calls
        // this.
        new Handler(context.getMainLooper()).post(listener::onEmpty);

        // message.getId() must be non-null, and the Realm work below runs on the calling thread.
        Call<MessageResponse> resendCall = api.resendMessage(message.getId().toString());
        Realm realm = ChatRealmRepository.openRealm(context);
        realm.beginTransaction();
        // A null completion status is stored before the request, replacing any 400 left by
        // markNotSent.
        message.setCompletionStatus(null);
        realm.insertOrUpdate(message);
        realm.commitTransaction();
        realm.close();
        resendCall.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(@NonNull Call<MessageResponse> call, @NonNull Response<MessageResponse> response) {
                if (response.code() == 200) {
                    AppLogger.info("Re-Send message was successful.");
                    Realm realm = ChatRealmRepository.openRealm(context);
                    realm.beginTransaction();
                    MessageResponse messageResponse = response.body();
                    if (messageResponse != null) {
                        // The stored row then carries the server's id and last-modified value, the
                        // pair handleChatOverview compares.
                        message.setId(messageResponse.getId());
                        message.setReceivedTime(messageResponse.getReceivedTime());
                        message.setLastModified(messageResponse.getLastModified());
                    }
                    message.setCompletionStatus(HttpURLConnection.HTTP_OK);
                    realm.copyToRealmOrUpdate(message);
                    realm.commitTransaction();
                    realm.close();
                    listener.onItemsLoaded(null, false);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Re-Send conversation message failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    // A non-200 response marks the message not sent even when cancelled, while
                    // onFailure does so only for calls that were not cancelled; onError fires in
                    // every failure case.
                    markNotSent(message);
                    listener.onError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageResponse> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Re-Send conversation message failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                    markNotSent(message);
                }
                listener.onError();
            }
        });
    }

    /**
     * Builds the JSON from the message and sends it. The listener gets onEmpty on the main thread,
     * onItemsLoaded with no messages after a 200, and onError otherwise.
     */
    public void sendMessage(Message message, boolean isTemporary) {
        new Handler(context.getMainLooper()).post(listener::onEmpty);

        JsonObject messageJson = toMessageJson(
                message.getFrom(), message.getTo(), message.getText(), message.getAttachmentContentType(),
                message.getAttachmentBase64(), message.getThumbnailContentType(), message.getThumbnail(),
                message.getFileName(), message.getAttachmentInfoAsString(),message.isUrgent(), message.getFromRole(), message.getToRole());
        Call<MessageResponse> call = api.sendMessage(messageJson);

        // Only a temporary message is stored before sending. Otherwise the status is cleared in
        // memory only, and the message is first written on a 200 or by markNotSent.
        if (isTemporary) {
            Realm realm = ChatRealmRepository.openRealm(context);
            realm.beginTransaction();
            message.setCompletionStatus(null);
            realm.insertOrUpdate(message);
            realm.commitTransaction();
            realm.close();
        } else {
            message.setCompletionStatus(null);
        }
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(@NonNull Call<MessageResponse> call, @NonNull Response<MessageResponse> response) {
                if (response.code() == 200) {
                    AppLogger.info("Send message was successful.");
                    Realm realm = ChatRealmRepository.openRealm(context);
                    realm.beginTransaction();
                    MessageResponse messageResponse = response.body();
                    if (messageResponse != null) {
                        message.setId(messageResponse.getId());
                        message.setReceivedTime(messageResponse.getReceivedTime());
                        message.setLastModified(messageResponse.getLastModified());
                    }
                    // This 200 pairs with the 400 that markNotSent writes, so the stored
                    // completion status tells success from failure.
                    message.setCompletionStatus(HttpURLConnection.HTTP_OK);
                    realm.copyToRealmOrUpdate(message);
                    realm.commitTransaction();
                    realm.close();
                    // fire callback
                    listener.onItemsLoaded(null, false);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Send conversation message failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    markNotSent(message);
                    listener.onError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageResponse> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Send conversation message failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                    markNotSent(message);
                }
                listener.onError();
            }
        });
    }

}
