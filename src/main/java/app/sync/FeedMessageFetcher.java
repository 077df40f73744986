/*
 * Fetches feed messages by id and keeps the local store of patient and location messages in step
 * with the server. Both public methods send the same request shape: a "messageIds" array plus
 * "SkipThumbnail" set to true. fetchMessage asks for one id and hands the answer to the
 * ItemsListener. refreshMessages sends the ids of every stored message, then deletes those the
 * server no longer returns, updates those whose status or read flag changed, and refreshes the
 * badge with the unread count. Failures are only logged, and each request replaces the call kept
 * in the shared call field.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import app.chat.callbacks.ItemsListener;
import logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedMessageFetcher {

    /**
     * Key of the JSON array that carries the requested ids; both request builders use it so the
     * two bodies keep the same shape.
     */
    private final String messageIdsKey = "messageIds";
    private Context context;
    private ItemsListener listener;
    /**
     * Holds the most recent enqueued request; each fetch overwrites it without cancelling the
     * earlier one.
     */
    private Call call;

    public FeedMessageFetcher(ItemsListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    private Call requestFeedMessages(JsonObject request) {
        return RetrofitClient.getSecondaryInstance(context).getApi().getFeedMessages(request);
    }

    /**
     * For id 42 the body is {"messageIds":[42],"SkipThumbnail":true}. On 200 the body goes to the
     * listener as it is, possibly null; any other code is only logged and the listener hears
     * nothing.
     */
    public void fetchMessage(int id) {
        JsonArray messageIdsArray = new JsonArray();
        messageIdsArray.add(id);
        JsonObject request = new JsonObject();
        request.add(messageIdsKey, messageIdsArray);
        request.addProperty("SkipThumbnail", true);
        call = requestFeedMessages(request);

        call.enqueue(new Callback<List<Message>>() {
            @Override
            public void onResponse(@NonNull Call<List<Message>> call, @NonNull Response<List<Message>> response) {
                if (response.code() == 200) {
                    AppLogger.info("Get feed messages (GetMessages2) for entity " + id + " was successful.");
                    listener.onItemsChanged(response.body());

                } else {
                    AppLogger.warn("Get feed message failed with response code " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Message>> call, @NonNull Throwable t) {
                // Calls cancelled on purpose also land in onFailure; those are left unlogged.
                if (!call.isCanceled()) {
                    AppLogger.warn("Get feed message failed with exception " + t.getMessage());
                }
            }
        });
    }

    public void refreshMessages() {
        JsonArray messageIdsArray = new JsonArray();

        // The stored list is read before the request and reused in the callback to compare against
        // the answer. An empty store still sends a request with an empty id array.
        List<Message> messages = ChatRealmRepository.findPatientAndLocationMessages(context);

        for (Message message : messages) {
            messageIdsArray.add(message.getId());
        }

        JsonObject request = new JsonObject();
        request.add(messageIdsKey, messageIdsArray);
        request.addProperty("SkipThumbnail", true);

        call = requestFeedMessages(request);

        call.enqueue(new Callback<List<Message>>() {
            @Override
            public void onResponse(@NonNull Call<List<Message>> call, @NonNull Response<List<Message>> response) {
                if (response.code() == 200) {
                    List<Message> messagesResponse = response.body();
                    AppLogger.info("Refresh messages (GetMessage2) was successful.");

                    if (messagesResponse != null) {
                        // An empty answer means none of the stored messages are kept, so all are
                        // removed in one call. The loop below is then skipped.
                        if (messagesResponse.isEmpty()) {
                            ChatRealmRepository.deletePatientAndLocationMessages(context);
                            ActivityLauncher.updateBadgeCount(context, "com.ralvenex.collaboration_chat.activities.ChatsActivity",
                                    ChatRealmRepository.countUnreadMessages(context));
                            return;
                        }

                        // Stored messages missing from the answer are deleted. Present ones are
                        // rewritten only on a difference: stored id 7 with status 1 and unread,
                        // answered with status 2, is replaced by the server's copy.
                        for (Message message : messages) {

                            if (!containsMessage(messagesResponse, message.getId())) {
                                ChatRealmRepository.deleteMessage(context, message);
                            } else {
                                // update the stored message when its status or read state changed
                                if (message.getStatus() != findMessage(messagesResponse, message.getId()).getStatus()
                                 || message.isReadByCaller() != findMessage(messagesResponse, message.getId()).isReadByCaller() ) {
                                    ChatRealmRepository.updateReadStatus(context, findMessage(messagesResponse, message.getId()));
                                }
                            }
                        }
                    }
                    // Runs after every 200, including a null body where nothing was deleted or
                    // updated.
                    ActivityLauncher.updateBadgeCount(context, "com.ralvenex.collaboration_chat.activities.ChatsActivity",
                            ChatRealmRepository.countUnreadMessages(context));

                } else {
                    AppLogger.warn("Get feed message failed with response code " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Message>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get feed message failed with exception " + t.getMessage());
                }
            }
        });
    }

    private boolean containsMessage(List<Message> list, Integer id) {
        for (Message message : list) {
            if (message.getId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first entry with that id, or null; refreshMessages only calls it after
     * containsMessage found the id, so null does not reach the comparisons there.
     */
    private Message findMessage(List<Message> list, Integer id) {
        for (Message message : list) {
            if (message.getId().equals(id)) {
                return message;
            }
        }

        return null;
    }
}
