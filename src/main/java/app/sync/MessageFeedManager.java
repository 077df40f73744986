/*
 * Runs feed actions that end in both a server call and a UI update: clearing an entity's feed and
 * deleting a single message. Each method builds a JSON array body and enqueues it on the secondary
 * server's API. The Retrofit callbacks then notify the ToggleListener, and on delete they also
 * update the adapter and the local Realm store. Only a 200 status counts as success; any other
 * status, or a transport failure, is logged and passed to UiUtils.handleRequestError unless the
 * call was cancelled.
 */
package app.sync;

import android.content.Context;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.chat.adapters.MessageAdapter;
import app.chat.callbacks.ToggleListener;
import logging.AppLogger;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageFeedManager {

    /**
     * Taken from RetrofitClient's secondary singleton, so every request goes to the secondary
     * server URL.
     */
    private final MessageFeedApi api;
    private final ToggleListener listener;
    private final Context context;

    public MessageFeedManager(ToggleListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.api = RetrofitClient.getSecondaryInstance(context).getApi();
    }

    /**
     * Deletes every Realm Message whose mId matches, inside one write transaction; when nothing
     * matches, nothing is deleted. The Realm is opened and closed within this call.
     */
    private void deleteLocalMessage(int messageId) {
        Realm realm = ChatRealmRepository.openRealm(context);
        realm.beginTransaction();
        realm.where(Message.class).equalTo("mId", messageId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The server takes a list of entity filters; here it receives a one-element array such as
     * [{"EntityId": entityId, "Kind": kind}].
     */
    public void clearEntityFeed(final String entityId, final int kind) {
        JsonArray entitiesArray = new JsonArray();

        JsonObject clearFeedRequestBody = new JsonObject();

        clearFeedRequestBody.addProperty("EntityId", entityId);
        clearFeedRequestBody.addProperty("Kind", kind);

        entitiesArray.add(clearFeedRequestBody);

        api.clearFeed(entitiesArray).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call call, Response response) {
                // Any status other than 200, including other 2xx codes, takes the error branch.
                if (response.code() == 200) {
                    AppLogger.info("Delete messages by entity id " + entityId + " and kind " + kind + " was successful.");
                    listener.onEnabled();
                } else {
                    // Re-enabled on both response paths; onFailure below reports the error without
                    // calling the listener.
                    listener.onEnabled();
                    if (!call.isCanceled()) {
                        AppLogger.w("Clear feed failed with response code " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.w("Clear feed failed with exception " + t.getMessage());
                    // Zero is passed as the status code because no HTTP response exists.
                    UiUtils.handleRequestError(context, 0);
                }
            }
        });
    }

    public void deleteMessage(final FeedMessage message, final MessageAdapter adapter) {
        JsonArray messagesArray = new JsonArray();

        // The server expects an array of ids, even for a single message.
        messagesArray.add(message.getId());

        api.deleteMessage(messagesArray).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    AppLogger.info("Delete messages by id " + message.getId() + " was successful.");
                    // The visible list is updated first, then the Realm copy is removed so a
                    // reload does not bring the message back, and only then is the listener
                    // disabled.
                    adapter.removeMessage(message);
                    deleteLocalMessage(message.getId());
                    listener.onDisabled();
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.w("Delete message failed with response code " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.w("Delete message failed with exception " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
            }
        });
    }

}
