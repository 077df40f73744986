/*
 * Supplies the integrations request for the RequestLoader base, choosing by the stored API
 * version: from version 5 the secondary client's Axess call, and below that the primary client's
 * call. For example, version 4 uses getIntegrations.
 */
package app.sync;

import android.content.Context;

import app.listeners.RequestCallback;
import app.loader.RequestLoader;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import retrofit2.Call;

public class IntegrationsLoader extends RequestLoader {
    public IntegrationsLoader(Context context, RequestCallback callback, Object requestState) {
        super(context, callback, requestState);
    }

    @Override
    public Call createCall() {
        int server2Version = CommonSharedPreferencesManager.getInstance(context).getApiVersion();
        if (server2Version >= 5) {
            return RetrofitClient.getSecondaryInstance(context).getApi().getIntegrationsFromAxess();
        } else {
            return RetrofitClient.getInstance(context).getApi().getIntegrations();
        }
    }
}
