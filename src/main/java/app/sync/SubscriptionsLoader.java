/*
 * Fetches the subscription list once per loadSubscriptions call and hands it to the listener. The
 * stored API version picks the request: from version 7 a filtered call that asks to include teams,
 * and below that the unfiltered one. A 200 passes the body to onLoaded as a raw List; every other
 * outcome, cancelled or not, ends in onEmpty.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.chat.callbacks.MessageListListener;

import logging.AppLogger;

public class SubscriptionsLoader {

    private MessageListListener listener;
    private Context context;
    /**
     * Holds the latest request; each load replaces it.
     */
    private Call subscriptionsCall;

    public SubscriptionsLoader(Context context, MessageListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadSubscriptions() {
        MessageFeedApi api = RetrofitClient.getSecondaryInstance(context).getApi();
        JsonObject jsonFilter = new JsonObject();
        jsonFilter.addProperty("includeTeams", true);
        int server2Version = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
        if (server2Version >= 7) {
            subscriptionsCall = api.getSubscriptions2(jsonFilter);
        } else {
            subscriptionsCall = api.getSubscriptions();
        }
        subscriptionsCall.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.code() == 200) {
                    AppLogger.info("GetSubscriptions request was successful.");
                    // The body is passed on unchecked and may be null.
                    listener.onLoaded((List) response.body());
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get subscriptions failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    listener.onEmpty();
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                // Cancelled calls skip logging and the error handler but still report onEmpty.
                if (!call.isCanceled()) {
                    AppLogger.warn("Get subscriptions failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
                listener.onEmpty();
            }
        });
    }
}
