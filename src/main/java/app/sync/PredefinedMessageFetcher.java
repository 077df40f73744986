/*
 * Loads predefined message texts for a set of organisations, saves the non-empty ones in Realm and
 * gives the ListUpdateListener a list of their distinct texts. loadPredefinedMessagesForUser picks
 * the organisation ids: with network it takes them from IdentityProviderQueries, without it loads
 * the user through UserDirectoryLoader and uses the first returned user's organisation ids. The
 * call field keeps the latest request so cancel can stop it.
 */
package app.sync;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvenex.collaboration_chat.models.chat.PredefinedMessage;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.chat.callbacks.GroupMessageListener;
import app.chat.callbacks.ListUpdateListener;
import logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PredefinedMessageFetcher {

    private final Activity activity;
    private final ListUpdateListener callback;
    private Call call;

    public PredefinedMessageFetcher(Activity activity, ListUpdateListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Storing the request in call is what lets cancel reach it.
     */
    private void fetchPredefinedMessages(List<Integer> ids) {
        RetrofitClient client = RetrofitClient.getSecondaryInstance(activity);
        call = client.getApi().getPredefinedMessages(UiUtils.formatIds(ids));
        call.enqueue(new Callback<List<PredefinedMessage>>() {
            @Override
            public void onResponse(@NonNull Call<List<PredefinedMessage>> call,
                                   @NonNull Response<List<PredefinedMessage>> response) {
                if (response.code() == 200) {
                    AppLogger.info("Get predefined messages was successful.");
                    List<PredefinedMessage> result = new ArrayList<>();
                    // A 200 with a null body makes requireNonNull throw here.
                    for (PredefinedMessage item : Objects.requireNonNull(response.body())) {
                        // Entries with null or empty text are dropped before both the Realm write
                        // and the list sent to the callback.
                        if (!TextUtils.isEmpty(item.getMessage())) {
                            result.add(item);
                        }
                    }

                    // With nothing left the Realm write is skipped, yet the callback still gets an
                    // empty list.
                    if (!result.isEmpty()) {
                        Realm realm = ChatRealmRepository.openRealm(activity);
                        realm.beginTransaction();
                        realm.insert(result);
                        realm.commitTransaction();
                        realm.close();
                    }
                    callback.onListUpdated(distinctMessages(result));

                } else if (!call.isCanceled()) {
                    AppLogger.warn("Get predefined messages failed with response code: " + response.code());
                    UiUtils.handleRequestError(activity, response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PredefinedMessage>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get predefined messages failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(activity, 0);
                }
            }
        });
    }

    /**
     * The HashSet drops repeated texts and does not keep input order: ["Hi","OK","Hi"] yields "Hi"
     * and "OK" in either order.
     */
    private List<String> distinctMessages(List<PredefinedMessage> initMsgList) {
        Set<String> messages = new HashSet<>();
        for (PredefinedMessage message: initMsgList) {
            messages.add(message.getMessage());
        }
        return new ArrayList<>(messages);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void loadPredefinedMessagesForUser(int userId) {
        if (UiUtils.isNetworkAvailable(activity)) {
            List<Integer> ids = IdentityProviderQueries.getOrganizationIds(activity);
            fetchPredefinedMessages(ids);
        }else {
            UserDirectoryLoader userLoader = new UserDirectoryLoader(activity, new GroupMessageListener() {
                @Override
                public void onStart() { }

                @Override
                public void onStop() { }

                @Override
                public void onMessagesChanged(List userList, List roleList, int batchRequestSize) {
                    if (!userList.isEmpty()) {
                        User user = (User) userList.get(0);
                        fetchPredefinedMessages(user.getOrganisationIds());
                    }
                }
            });
            // The unit set is empty, so below API version 10 only this id is fetched.
            userLoader.loadUsers(new ArrayList<>(Collections.singletonList(userId)),
                    new HashSet<>(), true);
        }
    }
}
