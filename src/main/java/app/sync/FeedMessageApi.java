/*
 * Builds JSON requests for a secondary Retrofit API and enqueues them to load feed messages by id
 * or by entity, load who read a message, send a message, and subscribe to entity feeds. Results
 * arrive asynchronously in Retrofit callbacks and go to a MessageBatchListener, a FeedListener or
 * a per-call listener, and non-cancelled errors are passed to UiUtils.handleRequestError. Loaded
 * messages are tagged sent or received by comparing their owner with the user id from shared
 * preferences. The latest call of each kind is kept in a field so cancelRequests can stop it, and
 * subscribe results are handled by FeedSubscribeCallback.
 */
package app.sync;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import app.chat.callbacks.FeedListener;
import app.chat.callbacks.MessageBatchListener;
import app.chat.callbacks.MessageReadsListener;
import app.chat.callbacks.SubscribeListener;

import chat.events.ChatEventBus;
import chat.events.MessageBatch;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.FeedUserProperties;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

public class FeedMessageApi {

    /**
     * Latest call of each kind, kept only so cancelRequests can stop it; a new request overwrites
     * the field, so an earlier in-flight call of that kind can no longer be cancelled here.
     */
    private Call teamsCall, entityCall, subscribeCall, sendCall, readsCall;
    /**
     * Package-visible so FeedSubscribeCallback can reuse it to reload subscriptions and show
     * errors.
     */
    final Context context;
    /**
     * Receives batch results and signals; several methods call it without a null check, so it must
     * be set for loadMessages, loadEntityFeed and the non-200 path of sendMessage.
     */
    private MessageBatchListener listener;
    private FeedListener feedListener;
    private final String messageIdsKey = "messageIds";
    private final int conflictCode = 409;

    /**
     * Full constructor and the only one that sets feedListener, which sendMessage needs for its
     * pending, success and failure callbacks.
     */
    public FeedMessageApi(MessageBatchListener listener, FeedListener feedListener, Context context) {
        this.listener = listener;
        this.feedListener = feedListener;
        this.context = context;
    }

    /**
     * Leaves feedListener null, so this instance suits loading but not sendMessage.
     */
    public FeedMessageApi(MessageBatchListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Sets neither listener, which leaves loadMessageReads, subscribeToEntities and cancelRequests
     * usable, since the other methods call a listener field.
     */
    public FeedMessageApi(Context context) {
        this.context = context;
    }

    /**
     * Builds one subscription entry; Gson compares JsonObjects by content, which lets
     * subscribeToEntities detect duplicates with contains.
     */
    private JsonObject buildSubscriptionEntry(String entityId, boolean persistent,
                                              int kind, boolean muted) {
        JsonObject subscription = new JsonObject();
        subscription.addProperty("Kind", kind);
        subscription.addProperty("Persistent", persistent);
        subscription.addProperty("EntityId", entityId);
        subscription.addProperty("Muted", muted);
        return subscription;
    }

    /**
     * Returns a Call that is not yet enqueued; the caller stores and enqueues it.
     */
    private Call postFeedMessage(JsonObject request) {
        return RetrofitClient.getSecondaryInstance(context).getApi().sendFeedMessage(request);
    }

    private Call fetchTeamMessages(JsonObject request) {
        return RetrofitClient.getSecondaryInstance(context).getApi().getTeamsMessages(request);
    }

    /**
     * Wraps the entity array under entityIds and asks the server to skip thumbnails, as
     * loadMessages does.
     */
    private Call fetchFeedMessagesByEntityIds(JsonArray entityIds) {
        JsonObject request = new JsonObject();
        request.add("entityIds", entityIds);
        request.addProperty("SkipThumbnail", true);
        return RetrofitClient.getSecondaryInstance(context).getApi().getFeedMessagesByEntityIds(request);
    }

    private Call subscribeEntityFeed(JsonObject request, JsonArray equivSubscriptions) {
        MessageFeedApi api = RetrofitClient.getSecondaryInstance(context).getApi();
        CommonSharedPreferencesManager cspm = CommonSharedPreferencesManager.getInstance(context);
        // Read on every subscribe, so a change to the stored version applies to the next call.
        // Example: version 6 sends only the bare subscription array, so includeTeams is not sent.
        int apiVersion = cspm.getApiVersion();
        // API version 7 and later take the full request object, older ones only the subscription array
        if (apiVersion >= 7) {
            return api.subscribeToEntityFeed2(request);
        } else {
            return api.subscribeToEntityFeed(equivSubscriptions);
        }
    }

    /**
     * Cancels whichever tracked calls exist; the failure handlers check isCanceled and stay silent
     * for calls stopped here. The fields keep their references after cancelling.
     */
    public void cancelRequests() {
        if (teamsCall != null) {
            teamsCall.cancel();
        }
        if (this.subscribeCall != null) {
            this.subscribeCall.cancel();
        }
        if (entityCall != null) {
            entityCall.cancel();
        }
        if (this.sendCall != null) {
            this.sendCall.cancel();
        }
        if (this.readsCall != null) {
            this.readsCall.cancel();
        }
    }

    /**
     * Requests messages by id; the result goes to the batch listener, and with subType 3 recalled
     * messages are also broadcast on ChatEventBus.
     */
    public void loadMessages(final List messageIds, final int subType) {
        // Signalled synchronously before the request is even built, so it fires even when the
        // request later fails.
        this.listener.onBatchEnd();

        JsonArray messages = new JsonArray();
        // Each element is unboxed from Integer, so a null id throws NullPointerException before
        // any request is sent.
        for (int messageId : (List<Integer>) messageIds) {
            messages.add(messageId);
        }

        JsonObject request = new JsonObject();
        request.add("messageIds", messages);
        request.addProperty("SkipThumbnail", true);
        teamsCall = fetchTeamMessages(request);
        teamsCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only 200 counts as success; any other status is just logged, with no listener
                // callback and no error UI.
                if (response.code() == 200) {
                    AppLogger.debug(
                            "getFeedMessages from InternalTeamMessagesApiCAll (GetMessages2) request was successful. entityIds = " +
                                    messageIds + " and subType = " + subType);

                    // The user id is read when the response arrives, not when the request was
                    // made.
                    CommonSharedPreferencesManager prefsManager = CommonSharedPreferencesManager.getInstance(context);
                    int userId = prefsManager.getUserId();
                    List messages = (List) response.body();
                    List recalledMessages = new ArrayList<>();
                    // A null body skips tagging and reaches onBatchLoaded as null.
                    if (messages != null) {
                        for (FeedMessage message : (List<FeedMessage>) messages) {
                            // Marks ownership in place. With userId 42, a message owned by 42
                            // becomes TYPE_MESSAGE_SENT and delivered, and any other owner gives
                            // TYPE_MESSAGE_RECEIVED.
                            if (message.getOwnerId() == userId) {
                                message.setType(FeedMessage.TYPE_MESSAGE_SENT);
                                message.setDelivered(true);
                            } else {
                                message.setType(FeedMessage.TYPE_MESSAGE_RECEIVED);
                            }

                            // Example: with subType 3, a message whose recalled time is 5 is
                            // collected and one with 0 is not; other subtypes never collect.
                            if (subType == 3 && message.getRecalledTime() > 0) {
                                recalledMessages.add(message);
                            }
                        }
                    }

                    // The recall batch is posted before the listener sees the full list, and only
                    // when at least one message was recalled.
                    if (subType == 3 && !recalledMessages.isEmpty()) {
                        ChatEventBus.getInstance().notifyMessageBatch(
                                new MessageBatch(recalledMessages, subType));
                    }

                    listener.onBatchLoaded(messages);
                } else {
                    AppLogger.warn("Get feed message failed with response code " + response.code());
                }

            }

            @Override
            public void onFailure(Call call, Throwable tr) {
                // Status 0 is passed because a transport failure has no HTTP code.
                if (!call.isCanceled()) {
                    AppLogger.warn("Get feed message failed with exception " + tr.getMessage());
                    listener.onBatchStart();
                    UiUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    /**
     * Loads read info for one message into the given listener, which shadows the batch listener
     * field.
     */
    public void loadMessageReads(final long messageId, final MessageReadsListener listener) {
        // Signalled before the request, even if it later fails.
        listener.onStart();

        readsCall = RetrofitClient.getSecondaryInstance(context).getApi()
                .getMessageReads(new long[] {messageId});

        readsCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    // Takes the first entry whose id matches and returns at once. Example: for id
                    // 15 with entries 14 and 15 in the body, entry 15's reads are delivered.
                    if (response.body() != null) {
                        AppLogger.debug("getMessageReads (GetMessageUserProperties) was successful " +
                                "for messageId " + messageId);

                        List properties = (List) response.body();
                        for (FeedUserProperties props : (List<FeedUserProperties>) properties) {
                            if (props.getId() == messageId) {
                                listener.onReadsLoaded(props.getMessageReads());
                                return;
                            }
                        }
                    }

                    // Reached for a null body or when no entry matches, so a 200 always ends in
                    // exactly one onReadsLoaded.
                    listener.onReadsLoaded(new ArrayList());
                } else {
                    // A non-200 reports onError and passes the real status code to the error UI.
                    if (!call.isCanceled()) {
                        AppLogger.warn("Retrieval of message reads failed with response code " + response.code());
                        listener.onError();
                        UiUtils.handleRequestError(context, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable tr) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Retrieval of message reads failed with exception " + tr.getMessage());
                    listener.onError();
                    UiUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    /**
     * Loads the feed of one entity; silent suppresses only the opening onBatchEnd, while results
     * and errors still reach the listener.
     */
    public void loadEntityFeed(String entityId, final int kind, final boolean allowCancellation,
                               boolean silent) {
        if (!silent) {
            this.listener.onBatchEnd();
        }

        // One-element array of EntityId and Kind pairs, the shape loadEntityMessages sends.
        JsonArray entityIds = new JsonArray();
        JsonObject entity = new JsonObject();
        entity.addProperty("EntityId", entityId);
        entity.addProperty("Kind", kind);
        entityIds.add(entity);

        loadEntityMessages(entityIds, allowCancellation);
    }

    /**
     * allowCancellation changes only the success log text and the failure path; non-200 responses
     * are handled the same either way.
     */
    private void loadEntityMessages(JsonArray entityIds, final boolean allowCancellation) {
        entityCall = fetchFeedMessagesByEntityIds(entityIds);
        entityCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    AppLogger.debug("getEntityFeedMessages (GetMessagesByEntityIds2) request was successful. fragmentVisible = " +
                            allowCancellation);

                    CommonSharedPreferencesManager prefsManager = CommonSharedPreferencesManager.getInstance(context);
                    int userId = prefsManager.getUserId();
                    // As in loadMessages, messages are tagged in place and a null body is
                    // delivered as null.
                    if (response.body() != null) {
                        for (FeedMessage message : (List<FeedMessage>) response.body()) {
                            if (message.getOwnerId() == userId) {
                                message.setType(FeedMessage.TYPE_MESSAGE_SENT);
                                message.setDelivered(true);
                            } else {
                                message.setType(FeedMessage.TYPE_MESSAGE_RECEIVED);
                            }
                        }
                    }

                    listener.onBatchLoaded((List) response.body());
                } else {
                    // A non-200 reports onBatchStart and the real status code regardless of
                    // allowCancellation.
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get feed messages failed with response code " + response.code());
                        listener.onBatchStart();
                        UiUtils.handleRequestError(context, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable tr) {
                // A failure on a call that was not cancelled always ends in exactly one
                // onBatchStart. Only with allowCancellation is it also logged and passed to
                // UiUtils.handleRequestError.
                if (!call.isCanceled()) {
                    if (allowCancellation) {
                        AppLogger.warn("Get feed messages failed with exception " + tr.getMessage());
                        UiUtils.handleRequestError(context, 0);
                        listener.onBatchStart();
                    }
                }
                if (!allowCancellation && !call.isCanceled()) {
                    listener.onBatchStart();
                }
            }
        });
    }

    /**
     * Sends a message and reports it first as pending, then through the send callbacks; only
     * non-empty optional fields go into the request.
     */
    public void sendMessage(String entityId, String text, int kind, final EditText editText,
                            String attachment, String attachmentContentType, String attachmentThumbnail,
                            String thumbnailContentType, String attachmentName, String attachmentInfo) {
        JsonObject request = new JsonObject();
        request.addProperty("EntityId", entityId);
        request.addProperty("Kind", kind);

        if (!TextUtils.isEmpty(text)) {
            request.addProperty("Text", text);
        }

        if (!TextUtils.isEmpty(attachmentContentType)) {
            request.addProperty("AttachmentContentType", attachmentContentType);
        }

        if (!TextUtils.isEmpty(attachment)) {
            request.addProperty("Attachment", attachment);
        }

        if (!TextUtils.isEmpty(attachmentName)) {
            request.addProperty("AttachmentFilename", attachmentName);
        }

        // Thumbnail rules: type and data both present send both; a type without data sends
        // Thumbnail as an empty string; data without a type sends neither.
        if (!TextUtils.isEmpty(thumbnailContentType) && !TextUtils.isEmpty(attachmentThumbnail)) {
            request.addProperty("ThumbnailContentType", thumbnailContentType);
            request.addProperty("Thumbnail", attachmentThumbnail);
        } else if (!TextUtils.isEmpty(thumbnailContentType) && TextUtils.isEmpty(attachmentThumbnail)) {
            request.addProperty("ThumbnailContentType", thumbnailContentType);
            request.addProperty("Thumbnail", "");
        }

        // The same emptiness test as TextUtils.isEmpty, written out.
        if (attachmentInfo != null && !attachmentInfo.isEmpty()) {
            request.addProperty("AttachmentInfo", attachmentInfo);
        }

        // The pending copy is stamped with the local time and current user and typed as sent
        // before the server has seen it.
        final FeedMessage pendingMessage = new FeedMessage(
                System.currentTimeMillis(),
                CommonSharedPreferencesManager.getInstance(context).getUserId(),
                entityId,
                kind,
                text,
                FeedMessage.TYPE_MESSAGE_SENT,
                attachment,
                attachmentContentType,
                attachmentThumbnail,
                thumbnailContentType,
                attachmentName,
                attachmentInfo
        );

        // Posted to the main looper so onMessagePending runs on the main thread; when sendMessage
        // is itself called there, the callback runs after this method returns.
        new Handler(context.getMainLooper()).post(() -> feedListener.onMessagePending(pendingMessage));

        sendCall = postFeedMessage(request);

        sendCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    AppLogger.debug("sendFeedMessage from " +
                            "InternalTeamMessagesApiCAll (Send) request was successful.");

                    // The server's message is passed on as returned, a null body included.
                    feedListener.onSendSucceeded((FeedMessage) response.body());
                } else {
                    // A non-200 reports through the batch listener, not feedListener, and leaves
                    // the input text in place.
                    if (!call.isCanceled()) {
                        AppLogger.warn("Send feed message failed with response code " + response.code());
                        listener.onBatchStart();
                        UiUtils.handleRequestError(context, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable tr) {
                // Only a transport failure clears the input field and calls onSendFailed.
                if (!call.isCanceled()) {
                    AppLogger.warn("Send feed message failed with exception " + tr.getMessage());
                    editText.setText("");
                    feedListener.onSendFailed();
                    UiUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    /**
     * Subscribes to the given entity ids merged with the existing subscriptions, unless ChatUtils
     * reports them all subscribed already.
     */
    public void subscribeToEntities(final List existingSubscriptions, final Set subscriptionsSet,
                                    final int kind, final SubscribeListener listener) {
        // Returning here skips the listener, so onStart is not called.
        if (ChatUtils.areInternalTeamsAlreadySubscribed(existingSubscriptions, subscriptionsSet)) {
            AppLogger.debug("All internal teams are already subscribed. No need to subscribe again.");
            return;
        }

        JsonObject json = new JsonObject();
        JsonArray subscriptions = new JsonArray();
        // New ids get non-persistent, unmuted entries of the requested kind.
        if (!subscriptionsSet.isEmpty()) {
            final Iterator iterator = subscriptionsSet.iterator();
            String entityId;
            JsonObject subscription;
            while (iterator.hasNext()) {
                entityId = (String) iterator.next();
                subscription = buildSubscriptionEntry(entityId, false, kind, false);
                subscriptions.add(subscription);
            }
        }

        if (existingSubscriptions != null && !existingSubscriptions.isEmpty()) {
            final Iterator iterator = existingSubscriptions.iterator();
            while (iterator.hasNext()) {
                final Subscription subscription = (Subscription) iterator.next();
                // Existing subscriptions of kind 4 are left out of the request.
                if (subscription.getKind() != 4) {
                    final JsonObject subscriptionJson = buildSubscriptionEntry(
                            subscription.getEntityId(), subscription.getPersistent(),
                            subscription.getKind(), subscription.getMuted());
                    // An existing entry is skipped only when all four fields match. Example: for
                    // new id a of kind 1, an existing a of kind 1 that is neither persistent nor
                    // muted is dropped, but a persistent a is added alongside it.
                    if (!subscriptions.contains(subscriptionJson)) {
                        subscriptions.add(subscriptionJson);
                    }
                }
            }
        }

        // Optional, and the conflict retry passes null; only onStart is called here.
        if (listener != null) {
            listener.onStart();
        }

        json.add("subscriptions", subscriptions);
        json.addProperty("includeTeams", true);
        // Stored in subscribeCall, so cancelRequests can stop a subscribe, a retried one included.
        subscribeCall = subscribeEntityFeed(json, subscriptions);
        // The callback keeps the inputs so a 409 can resubscribe with reloaded subscriptions.
        subscribeCall.enqueue(new FeedSubscribeCallback(this, listener, existingSubscriptions,
                subscriptionsSet, kind));
    }
}
