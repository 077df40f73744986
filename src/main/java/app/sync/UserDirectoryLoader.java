/*
 * Searches the user directory and loads users by id, stores the results in Realm and reports them
 * to a GroupMessageListener or, when there is none, to a SelectionListener. Search requests are
 * JSON arrays of UserDirectorySearch conditions. searchUsersDirectory sends one page, drops the
 * signed-in user, stores and reports the rest, then calls itself for the next page until the array
 * is empty. loadUsers uses StaffSearchManager at API version 10 or higher and the GetUsers
 * endpoint below it, and loadMyUser fetches the signed-in user. usersCall, myUserCall and
 * paginatedLoader hold the work in flight for cancel.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.models.users.UserDirectorySearch;
import com.ralvenex.collaboration_chat.models.users.Users;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.chat.callbacks.GroupMessageListener;
import app.chat.callbacks.SelectionListener;
import app.chat.callbacks.UserStateListener;
import logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDirectoryLoader {

    private final Context context;
    private GroupMessageListener listener;
    private SelectionListener fallbackListener;
    /**
     * usersCall carries directory pages. loadMyUser and loadUsers share myUserCall, so whichever
     * starts later replaces the other's reference.
     */
    private Call usersCall, myUserCall;
    private StaffSearchManager paginatedLoader;

    public UserDirectoryLoader(Context context, GroupMessageListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public UserDirectoryLoader(Context context, SelectionListener listener) {
        this.fallbackListener = listener;
        this.context = context;
    }

    /**
     * Leaves both listeners null, so results are stored in Realm but nobody is told.
     */
    UserDirectoryLoader(Context context) {
        this.context = context;
    }

    /**
     * Changes the array in place and returns it: a first condition at StartIndex 0 moves to 100
     * and the others keep theirs. The array must hold at least one condition with a StartIndex.
     */
    private JsonArray incrementFirstStartIndex(JsonArray initialJson) {
        JsonObject initialCondition = initialJson.get(0).getAsJsonObject();
        int initialStartIndex = initialCondition.get("StartIndex").getAsInt() + 100;
        initialCondition.remove("StartIndex");
        initialCondition.addProperty("StartIndex", initialStartIndex);
        initialJson.set(0, initialCondition);
        return initialJson;
    }

    /**
     * Moves every condition one page of 100 on; three conditions at 100 all become 200.
     */
    private JsonArray incrementAllStartIndexes(JsonArray initialJson) {
        for (int i = 0; i < initialJson.size(); i++) {
            JsonObject userCondition = initialJson.get(i).getAsJsonObject();
            int userStartIndex = userCondition.get("StartIndex").getAsInt() + 100;
            userCondition.remove("StartIndex");
            userCondition.addProperty("StartIndex", userStartIndex);
            initialJson.set(i, userCondition);
        }
        return initialJson;
    }

    /**
     * With no filter one condition carries only the unit ids. With a filter three conditions,
     * matching name, role and title, share the unit ids and start index; they are paged together
     * or one by one.
     */
    private JsonArray buildSearchQueries(String filter, int startIndex, List<Integer> myUnflowUnitIds,
                                         List<Integer> otherSpecificUnflowUnitIds) {
        JsonArray requests = new JsonArray();

        if (filter == null || filter.isEmpty()) {
            UserDirectorySearch condition = new UserDirectorySearch();
            condition.setAssignedUnitIds(otherSpecificUnflowUnitIds);
            condition.setMyUnitIds(myUnflowUnitIds);
            requests.add(condition.toJson(startIndex));
        } else {
            UserDirectorySearch condition = new UserDirectorySearch();
            condition.setFirstOrLastName(filter);
            condition.setAssignedUnitIds(otherSpecificUnflowUnitIds);
            condition.setMyUnitIds(myUnflowUnitIds);
            requests.add(condition.toJson(startIndex));

            UserDirectorySearch condition2 = new UserDirectorySearch();
            condition2.setAssignedRole(filter);
            condition2.setAssignedUnitIds(otherSpecificUnflowUnitIds);
            condition2.setMyUnitIds(myUnflowUnitIds);
            requests.add(condition2.toJson(startIndex));

            UserDirectorySearch condition3 = new UserDirectorySearch();
            condition3.setTitle(filter);
            condition3.setAssignedUnitIds(otherSpecificUnflowUnitIds);
            condition3.setMyUnitIds(myUnflowUnitIds);
            requests.add(condition3.toJson(startIndex));
        }
        return requests;
    }

    /**
     * A single condition with no unit ids; the name filter is set only for non-empty text.
     */
    private JsonArray buildSearchQuery(String filter, int startIndex) {
        JsonArray request = new JsonArray();
        UserDirectorySearch condition = new UserDirectorySearch();
        if (filter != null && !filter.isEmpty()) {
            condition.setFirstOrLastName(filter);
        }
        request.add(condition.toJson(startIndex));
        return request;
    }

    private Call requestUsers(List<Integer> ids) {
        RetrofitClient client = RetrofitClient.getSecondaryInstance(context);
        return client.getApi().getUsers(UiUtils.formatIds(ids));
    }

    /**
     * An empty array ends the recursion once the last condition has been removed.
     */
    private void searchUsersDirectory(JsonArray request) {
        if (!request.isEmpty()) {
            if (listener != null) {
                // Sent before every page, recursive ones included.
                listener.onStop();
            }
            if (usersCall != null) {
                usersCall.cancel();
            }
            Realm realm = ChatRealmRepository.openRealm(context);
            RetrofitClient client = RetrofitClient.getSecondaryInstance(context);
            usersCall = client.getApi().getUsersInDirectory(request);

            usersCall.enqueue(new Callback<Users>() {
                @Override
                public void onResponse(Call<Users> call, Response<Users> response) {
                    if (response.code() == 200) {
                        AppLogger.info("Get users with pattern using DirectorySearch2 was successful.");
                        Users users = response.body();
                        if (users != null) {
                            User myUser = new User();
                            myUser.setId(CommonSharedPreferencesManager.getInstance(context).getUserId());
                            // contains and remove match through User.equals against a User that
                            // carries only the signed-in id.
                            if (users.getUserList().contains(myUser)) {
                                users.getUserList().remove(myUser);
                            }
                            // Each page is stored and reported as it arrives, so listeners may get
                            // several onMessagesChanged calls for one search.
                            if (users.hasMore()) {
                                storeAndNotifyUsers(response.body().getUserList(), listener);
                                // request the next page of the used conditions
                                if (users.isOnlyFirstConditionUsed()) {
                                    searchUsersDirectory(incrementFirstStartIndex(request));
                                } else {
                                    searchUsersDirectory(incrementAllStartIndexes(request));
                                }
                            } else {
                                // Example: [name, role, title] where only name was used and no
                                // pages remain becomes [role, title], and the next request starts
                                // from their current indexes.
                                if (users.isOnlyFirstConditionUsed()) {
                                    storeAndNotifyUsers(response.body().getUserList(), listener);
                                    // first condition exhausted, continue with the remaining ones
                                    request.remove(0);
                                    searchUsersDirectory(request);
                                } else {
                                    // The last page over all conditions; no further request
                                    // follows.
                                    storeAndNotifyUsers(response.body().getUserList(), listener);
                                }
                            }
                        }
                    } else if (!call.isCanceled()) {
                        AppLogger.warn("Get users for staff directory failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                        // Only one listener hears of the error: the GroupMessageListener if set,
                        // else the SelectionListener.
                        if (listener != null) {
                            listener.onStart();
                        } else if (fallbackListener != null) {
                            fallbackListener.onSelectionCleared();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Users> call, Throwable t) {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get users for staff directory failed with exception: " + t.getMessage());
                        UiUtils.handleRequestError(context, 0);
                        if (listener != null) {
                            listener.onStart();
                        } else if (fallbackListener != null) {
                            fallbackListener.onSelectionCleared();
                        }
                    }
                }
            });

            realm.close();
        }
    }

    /**
     * A single user is written in a synchronous transaction and reported at once. Any other count,
     * empty included, is written with executeTransactionAsync, reported from its success callback,
     * and reported as onStart or onSelectionCleared on error. A null list writes nothing and tells
     * nobody.
     */
    private void storeAndNotifyUsers(final List<User> users, final GroupMessageListener listener) {
        if (users != null) {
            Realm realm = ChatRealmRepository.openRealm(context);
            if (users.size() == 1) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(users);
                realm.commitTransaction();
                // The parameter is tested but the field is notified; every caller here passes the
                // field, so they agree. The role list is always empty and the batch size is -1.
                if (listener != null) {
                    this.listener.onMessagesChanged(users, new ArrayList<>(), -1);
                } else if (fallbackListener != null) {
                    fallbackListener.onSelectionChanged(users, new ArrayList<>());
                }
                realm.close();
            } else {
                realm.executeTransactionAsync(bgRealm ->
                                bgRealm.copyToRealmOrUpdate(users),
                        () -> {
                            if (listener != null) {
                                this.listener.onMessagesChanged(users, new ArrayList<>(), -1);
                            } else if (fallbackListener != null) {
                                fallbackListener.onSelectionChanged(users, new ArrayList<>());
                            }
                            // The Realm opened above is closed on both async outcomes, not on the
                            // calling path.
                            realm.close();
                        }, error -> {
                            if (listener != null) {
                                this.listener.onStart();
                            } else if (fallbackListener != null) {
                                fallbackListener.onSelectionCleared();
                            }
                            realm.close();
                        });
            }
        }
    }

    /**
     * Stops directory paging, the GetUsers call and any paginated search; fields never set are
     * skipped.
     */
    public void cancel() {
        if (usersCall != null) {
            usersCall.cancel();
        }
        if (myUserCall != null) {
            myUserCall.cancel();
        }
        if (paginatedLoader != null) {
            paginatedLoader.cancelSearch();
        }
    }


    public void searchUsersWithUnits(String text, List<Integer> myUnflowUnitIds,
                                     List<Integer> otherSpecificUnflowUnitIds) {
        searchUsersDirectory(buildSearchQueries(text, 0, myUnflowUnitIds, otherSpecificUnflowUnitIds));
    }

    public void searchUsers(String text) {
        searchUsersDirectory(buildSearchQuery(text, 0));
    }

    /**
     * onReload is sent before the request. A 200 with an empty or null body triggers no further
     * callback.
     */
    public void loadMyUser(UserStateListener listener) {
        listener.onReload();
        int userId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        List<Integer> ids = new ArrayList<>(Collections.singletonList(userId));

        myUserCall = requestUsers(ids);

        myUserCall.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(@NonNull Call<List<User>> call, @NonNull Response<List<User>> response) {
                if (response.code() == 200) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        AppLogger.info("getMyUser request was successful.");
                        listener.onUserLoaded(response.body().get(0));
                    }
                } else {
                    AppLogger.warn("Get users failed with response code: " + response.code());
                    listener.onCleared();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<User>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get users failed with exception: " + t.getMessage());
                    listener.onCleared();
                }
            }
        });
    }

    /**
     * Needs at least one user id or unit id, but onStop is sent even when nothing loads. At
     * API version 10 or higher, StaffSearchManager does the paging. Below that, only user ids
     * are fetched and unit ids are ignored.
     */
    public void loadUsers(List<Integer> userIds, Set<Integer> specificUnflowUnitIds,
                          boolean showError) {
        if (listener != null) {
            listener.onStop();
        }

        if (!userIds.isEmpty() || !specificUnflowUnitIds.isEmpty()) {
            int apiVersion = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
            if (apiVersion >= 10) {
                // Both listeners are passed along, so the paged results reach the same receivers
                // as the direct path below.
                paginatedLoader = new StaffSearchManager(context, null,
                        this.listener, null, fallbackListener);
                paginatedLoader.searchByUserIdsOrRoles(userIds, specificUnflowUnitIds, true);
            } else {
                if (!userIds.isEmpty()) {
                    myUserCall = requestUsers(userIds);

                    myUserCall.enqueue(new Callback<List<User>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<User>> call, @NonNull Response<List<User>> response) {
                            if (response.code() == 200) {
                                AppLogger.info("GetUsers request was successful for userIds: " + userIds);
                                // A null body passes straight through; storeAndNotifyUsers then
                                // tells nobody.
                                storeAndNotifyUsers(response.body(), listener);
                            } else {
                                AppLogger.warn("Get users failed with response code: " + response.code());
                                if (showError) {
                                    UiUtils.handleRequestError(context, response.code());
                                }
                                if (listener != null) {
                                    listener.onStart();
                                } else if (fallbackListener != null) {
                                    fallbackListener.onSelectionCleared();
                                }

                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<User>> call, @NonNull Throwable t) {
                            if (!call.isCanceled()) {
                                AppLogger.warn("Get users failed with exception: " + t.getMessage());
                                if (showError) {
                                    UiUtils.handleRequestError(context, 0);
                                }
                                if (listener != null) {
                                    listener.onStart();
                                } else if (fallbackListener != null) {
                                    fallbackListener.onSelectionCleared();
                                }
                            }
                        }
                    });
                }
            }
        }
    }
}
