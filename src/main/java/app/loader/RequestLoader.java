package app.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvenex.unitecollaboratecommon.models.integration.IntegrationResponse;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import app.listeners.RequestCallback;
import logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A loader whose request starts as soon as it is created. The callback is told when the request
 * has finished, also after an error (which is shown); a cancelled request tells nobody. An
 * integrations answer is stored as the EHR status first, which the callbacks read.
 */
public abstract class RequestLoader {

    protected final Context context;
    private final Call call;

    /**
     * requestState is what the caller runs the request for (its credentials or executors); the
     * request itself carries the session's credentials.
     */
    public RequestLoader(Context context, RequestCallback callback, Object requestState) {
        this.context = context;
        call = createCall();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (call.isCanceled()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    AppLogger.warn(getClass().getSimpleName() + " request failed with response code: " + response.code());
                    UiUtils.handleRequestError(context, response.code());
                } else if (response.body() instanceof IntegrationResponse) {
                    CommonSharedPreferencesManager.getInstance(context).setEhrStatus(((IntegrationResponse) response.body()).ehrStatus());
                }
                callback.onRefreshed();
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn(getClass().getSimpleName() + " request failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                    callback.onRefreshed();
                }
            }
        });
    }

    /** Builds the request; called once, from the constructor. */
    public abstract Call createCall();

    public void cancel() {
        call.cancel();
    }
}
