/*
 * Polls the users endpoint from a main-thread Handler. start() clears any earlier loop, then
 * refresh() sends one request and schedules itself again after the stored refresh interval. Each
 * refresh cancels the previous call, so at most one request is in flight, and stop() removes the
 * pending run and cancels that call. The list from setUserIds takes effect only at the next
 * refresh.
 */
package com.ralvenex.collaboration_chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.util.List;

import app.chat.callbacks.SearchResultListener;
import app.sync.RetrofitClient;
import logging.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * While started, loads the given users at once and again every refresh interval, and hands the
 * fresh users (presence, profile) to the listener through onSearchResults.
 */
public class RecipientsManager {

    private final Context context;
    private final SearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshRunnable = this::refresh;
    private List<Integer> userIds;
    private Call<List<User>> usersCall;

    public RecipientsManager(Context context, List<Integer> userIds, SearchResultListener listener) {
        this.context = context;
        this.userIds = userIds;
        this.listener = listener;
    }

    /** The users of the next loads. */
    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public void start() {
        // Removing any pending run first means that calling start twice does not leave two loops
        // posting.
        stop();
        refresh();
    }

    /** Ends the periodic loads and cancels the one in flight. */
    public void stop() {
        handler.removeCallbacks(refreshRunnable);
        if (usersCall != null) {
            usersCall.cancel();
        }
    }

    private void refresh() {
        if (usersCall != null) {
            usersCall.cancel();
        }
        // With an empty id list no request is sent, but the next run is still scheduled, so ids
        // set later through setUserIds are picked up.
        if (!userIds.isEmpty()) {
            usersCall = RetrofitClient.getSecondaryInstance(context).getApi().getUsers(UiUtils.formatIds(userIds));
            usersCall.enqueue(new Callback<List<User>>() {
                @Override
                public void onResponse(@NonNull Call<List<User>> call, @NonNull Response<List<User>> response) {
                    if (response.code() == 200 && response.body() != null) {
                        listener.onSearchResults(response.body());
                    } else {
                        AppLogger.warn("Refresh of users failed with response code: " + response.code());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<User>> call, @NonNull Throwable t) {
                    // stop() and refresh() cancel calls on purpose, and those failures are not
                    // logged.
                    if (!call.isCanceled()) {
                        AppLogger.warn("Refresh of users failed with exception: " + t.getMessage());
                    }
                }
            });
        }
        // This is scheduled whether or not a request was sent, so the loop runs until stop()
        // removes it; with the default of 30000 it reruns every 30 s.
        handler.postDelayed(refreshRunnable, CommonSharedPreferencesManager.getInstance(context).getRefreshInterval());
    }
}
