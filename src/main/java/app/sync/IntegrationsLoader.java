package app.sync;

import android.content.Context;

import app.listeners.RequestCallback;
import app.listeners.RequestStateListener;
import app.loader.RequestLoader;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import retrofit2.Call;

/**
 * Picks the integrations endpoint by server API version for the base loader.
 */
public class IntegrationsLoader extends RequestLoader {
    public IntegrationsLoader(Context context, RequestCallback callback, RequestStateListener stateListener) {
        super(context, callback, stateListener);
    }

    @Override
    public Call createCall() {
        int server2Version = CommonSharedPreferencesManager.getInstance(context).getServerApiVersion();
        // From version 5 the secondary client is used. Older servers go through the primary
        // client.
        if (server2Version >= 5) {
            return RetrofitClient.getSecondaryInstance(context).getApi().getIntegrationsFromAxess();
        } else {
            return RetrofitClient.getInstance(context).getApi().getIntegrations();
        }
    }
}
