/*
 * Loads user records for a list of ids and reports them to whichever listener the constructor
 * received: a SearchStateListener, optionally with users to exclude, or a ReadsCallback.
 * loadUsersByCount picks the path: at API version 10 or higher with no SearchStateListener it
 * hands the ids to a StaffSearchManager, otherwise requestUsersForMessages calls the
 * internal-teams users endpoint directly. The call and loader fields hold the work in flight so
 * that cancel, or a newer request, can stop it.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.chat.callbacks.SearchStateListener;
import logging.AppLogger;
import app.reads.ReadsCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InternalTeamUsersLoader {
    private SearchStateListener listener;
    private Context context;
    private Call call;
    /**
     * Constructors that take no exclusion list leave this empty, so onDataChanged gets a list
     * rather than null from them.
     */
    private List<User> excludedUsers = Collections.emptyList();
    private StaffSearchManager loader;
    private ReadsCallback secondaryListener;

    public InternalTeamUsersLoader(Context context, SearchStateListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public InternalTeamUsersLoader(Context context, ReadsCallback listener) {
        this.secondaryListener = listener;
        this.context = context;
    }

    public InternalTeamUsersLoader(Context context, SearchStateListener listener, List<User> excludedUsers) {
        this(context, listener);
        this.excludedUsers = excludedUsers;
    }

    private Call buildInternalTeamsCall(List<Integer> ids) {
        RetrofitClient client = RetrofitClient.getSecondaryInstance(context);
        return client.getApi().getUsersForInternalTeams(UiUtils.formatIds(ids));
    }

    /**
     * Either field may still be null if that path never ran, hence the separate checks.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        if (loader != null) {
            loader.cancelSearch();
        }
    }

    /**
     * An empty id list does nothing and notifies nobody. At API version 10 or higher,
     * StaffSearchManager gets only secondaryListener, so a SearchStateListener's loader always
     * asks GetUsers.
     */
    public void loadUsersByCount(List<Integer> ids, boolean showError) {
        if (!ids.isEmpty()) {
            int apiVersion = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
            if (apiVersion >= 10 && listener == null) {
                // The old search is cancelled before its reference is replaced, because after that
                // only the new manager is reachable from cancel.
                if (loader != null) {
                    loader.cancelSearch();
                }
                loader = new StaffSearchManager(context, null, null,
                        secondaryListener, null);
                loader.searchByUserIdsOrRoles(ids, new HashSet<>(), false);
            } else {
                requestUsersForMessages(ids, showError);
            }
        }
    }

    public void requestUsersForMessages(List<Integer> ids, boolean showError) {
        // onBatchEnd is sent before the request goes out and onBatchStart after an error; a
        // success sends onDataChanged instead.
        if (listener != null) {
            listener.onBatchEnd();
        }
        // Cancelling the earlier call makes its callbacks see isCanceled and stay silent, so only
        // the newest request reports.
        if (call != null) {
            call.cancel();
        }
        call = buildInternalTeamsCall(ids);
        call.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(@NonNull Call<List<User>> call, @NonNull Response<List<User>> response) {
                if (response.code() == 200) {
                    // Even a 200 reports nothing if the call was cancelled meanwhile.
                    if (!call.isCanceled()) {
                        AppLogger.info("getUsersForMessages (GetUsers) request was successful for user ids: " + ids);
                        if (listener != null) {
                            listener.onDataChanged(response.body(), excludedUsers);
                        }
                        if (secondaryListener != null) {
                            secondaryListener.onUsersLoaded(response.body());
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get users failed with response code " + response.code());
                        // showError only governs the on-screen error; the listeners are told
                        // either way.
                        if (showError) {
                            UiUtils.handleRequestError(context, response.code());
                        }
                        if (listener != null)
                            listener.onBatchStart();
                        if (secondaryListener != null) {
                            secondaryListener.onError();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<User>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get users failed with exception " + t.getMessage());
                    if (showError) {
                        // 0 stands for "no HTTP response" when handing the error to UiUtils.
                        UiUtils.handleRequestError(context, 0);
                    }
                    if (listener != null) {
                        listener.onBatchStart();
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onError();
                    }
                }
            }
        });
    }
}
