/*
 * Loads the current user's assignments summary and reports it through ThreadListener callbacks.
 * loadAssignments first calls onThreadClosed, then builds the request for the stored user id. A
 * 200 delivers the body to onThreadUpdated, and any other response or a failure ends in
 * onThreadOpened. cancel stops the last request started.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.chat.callbacks.ThreadListener;

import logging.AppLogger;

public class UserAssignmentsLoader {

    private Context context;
    private ThreadListener listener;
    /**
     * Only the latest request is kept, so cancel reaches just that one.
     */
    private Call assignmentsCall;

    public UserAssignmentsLoader(Context context, ThreadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // cancel load call
    public void cancel() {
        if (assignmentsCall != null) assignmentsCall.cancel();
    }

    public void loadAssignments() {
        listener.onThreadClosed();
        int userId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        assignmentsCall = buildAssignmentsCall(userId);
        assignmentsCall.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.code() == 200) {
                    AppLogger.info("Get my user assignments summary was successful.");
                    // The raw body goes through unchecked and may be null.
                    listener.onThreadUpdated((List) response.body());
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get user assignments summary failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    listener.onThreadOpened();
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get user assignments summary failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
                // A call stopped by cancel also arrives here and, without logging, still calls
                // onThreadOpened.
                listener.onThreadOpened();
            }
        });
    }

    /**
     * From API version 5, the user id goes into a path string for the secondary client, e.g. user
     * 42 gives v2/Users/42/assignmentssummary; below that, the primary client takes the id
     * directly.
     */
    public Call buildAssignmentsCall(int userId) {
        int server2Version = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
        if (server2Version >= 5) {
            final String ENDPOINT_MY_ASSIGNMENTS_SUMMARY = "v2/Users/" + userId + "/assignmentssummary";
            return RetrofitClient.getSecondaryInstance(context).getApi().getUsersAssignmentsSummaryFromAxess(ENDPOINT_MY_ASSIGNMENTS_SUMMARY);
        } else {
            return RetrofitClient.getInstance(context).getApi().getUsersAssignmentsSummary(userId);
        }
    }
}
