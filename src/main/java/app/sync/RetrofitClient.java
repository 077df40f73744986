/*
 * Builds and caches two Retrofit clients for MessageFeedApi: one against the primary server URL
 * and one against the secondary URL, both read from shared preferences. The constructor first
 * builds an OkHttp client whose interceptors capture the session and bearer headers at that
 * moment. It then fills in missing server data from the identity provider when the stored URL is
 * empty, and finally creates the API against the URL read again afterwards. The getters create the
 * static instances lazily, and initInstances replaces both; rebuilding is how new tokens or URLs
 * take effect.
 */
package app.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ralvenex.collaboration_chat.network.ConnectivityInterceptorWithRetryOnCellularIfFailure;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import logging.AppLogger;

public class RetrofitClient {

    private final Context context;
    private final HttpLoggingInterceptor loggingInterceptor;
    private final GsonConverterFactory gsonConverterFactory;
    /**
     * Lazily created singletons, one per server type, shared by every caller of the static
     * getters.
     */
    private static RetrofitClient instance;
    private static RetrofitClient secondaryInstance;

    /**
     * Assigned only by createApi; it stays null if the constructor does not reach createApi.
     */
    private MessageFeedApi api;
    private OkHttpClient httpClient;

    private RetrofitClient(Context context, int type) {
        // Keeps the application context so that a long-lived singleton does not hold on to
        // whatever Activity created it.
        this.context = context.getApplicationContext();

        // Initialize HttpLoggingInterceptor
        loggingInterceptor = new HttpLoggingInterceptor();
        // NONE logs nothing, so request and response details are not written out.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Must be built before createApi, which hands httpClient to Retrofit; refreshServerUrl may
        // replace it before that happens.
        httpClient = createHttpClient();

        // Initialize GsonConverterFactory
        gsonConverterFactory = GsonConverterFactory.create();

        // Type 0 targets the primary server URL and type 1 the secondary one; the getters and
        // initInstances pass only these two values.
        switch (type) {
            case 0:
                refreshServerUrl(context, CommonSharedPreferencesManager.getInstance(context).getServerUrl());
                // Preferences are read again after refreshServerUrl so that any URL the refresh
                // stored is used instead of the empty value passed in.
                createApi(CommonSharedPreferencesManager.getInstance(context).getServerUrl());
                break;
            case 1:
                refreshServerUrl(context, CommonSharedPreferencesManager.getInstance(context).getSecondaryServerUrl());
                String url = CommonSharedPreferencesManager.getInstance(context).getSecondaryServerUrl();
                createApi(url);
                // Only the secondary URL is also handed to the logger.
                AppLogger.Companion.getInstance().setServerUrl(url);
                break;
        }
    }

    private void addInterceptors(OkHttpClient.Builder httpClientBuilder) {
        // Both values are read once here and captured by the interceptor, so later preference
        // changes reach requests only after the client is rebuilt.
        String sessionId = CommonSharedPreferencesManager.getInstance(context).getSessionId();
        String authToken = CommonSharedPreferencesManager.getInstance(context).getAuthToken();
        if (authToken != null) {
            authToken = "Bearer " + authToken;
        }

        // Interceptors need to be final
        final String finalAuthToken = authToken;
        // A null session id becomes empty so that the isEmpty check below skips the header; a null
        // token stays null and is skipped the same way.
        final String finalSessionId = sessionId == null ? "" : sessionId;

        // Add AuthInterceptor; the Authorization header is not sent to Axess URLs
        httpClientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            if (!TextUtils.isEmpty(finalSessionId)) {
                requestBuilder.addHeader("SessionId", finalSessionId);
            }
            // The Authorization header is omitted when the request URL contains the hard-coded
            // marker string, while SessionId is still added.
            if (!TextUtils.isEmpty(finalAuthToken) && !original.url().toString().contains("Axess")) {
                requestBuilder.addHeader("Authorization", finalAuthToken);
            }

            // Every request carries this fixed Accept value, whatever its destination.
            requestBuilder.addHeader("Accept", "application/vnd.axess_app.api.v3.android+json");
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        // Add ConnectivityInterceptor (custom interceptor)
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // OkHttp runs application interceptors in the order they are added, so this one sees the
        // request after the headers have been attached.
        httpClientBuilder.addInterceptor(new ConnectivityInterceptorWithRetryOnCellularIfFailure(context, cm));

    }

    private void createApi(String url) {
        // Retrofit's baseUrl rejects a malformed URL by throwing, so an empty URL left after a
        // failed refresh makes construction fail here.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(gsonConverterFactory).client(httpClient).build();

        api = retrofit.create(MessageFeedApi.class);
    }

    public MessageFeedApi getApi() {
        return api;
    }

    private OkHttpClient createHttpClient() {
        try {
            // Each of the three timeouts is 30 seconds, and the pool keeps up to 5 idle
            // connections for 30 seconds each.
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).connectionPool(new ConnectionPool(5, 30, TimeUnit.SECONDS));

            addInterceptors(httpClientBuilder);
            return httpClientBuilder.build();
        } catch (Exception e) {
            // Any failure while building the client is rethrown unchecked, which aborts the
            // constructor.
            throw new RuntimeException(e);
        }
    }

    /**
     * Refreshes the server URL if it is empty.
     * <p>
     * This method checks if the current server URL is null or empty. If it is, it attempts to retrieve
     * the user and server information from {@link IdentityProviderQueries}. If the retrieval is successful,
     * it updates the {@link CommonSharedPreferencesManager} with the new information and recreates the
     * HttpClient so that it reads the updated preferences. Errors are logged and not rethrown.
     *
     * @param context   The application context, used for the identity provider queries and shared preferences.
     * @param serverUrl The current server URL.
     */
    private void refreshServerUrl(Context context, String serverUrl) {
        // Check if the server URL is null or empty.
        if (TextUtils.isEmpty(serverUrl)) {
            // The whole retrieval sits in one try, so a failure in any query leaves the
            // preferences unchanged.
            try {
                // Attempt to retrieve user and server information.
                UserAndServers userAndServers = IdentityProviderQueries.getUserAndServers(context);

                // Parameters and features are fetched before the null check, so they are requested
                // even when no user and servers come back.
                List parameters = IdentityProviderQueries.getApplicationParameters(context);

                List features = IdentityProviderQueries.getApplicationFeatures(context);

                if (userAndServers != null) {

                    AppLogger.w("Server URL is empty and needs to be retrieved again with all the data needed.");
                    // All fields of UserAndServers are saved in one call, including tokens and ids
                    // that the interceptors read on rebuild.
                    CommonSharedPreferencesManager.getInstance(context).saveUserAndServers(userAndServers.getCollaborationServer(), userAndServers.getCommonServicesServer(), userAndServers.getIdentityServer(), userAndServers.getUserId(), userAndServers.getUserName(), userAndServers.getFirstName(), userAndServers.getLastName(), userAndServers.getSessionId(), userAndServers.getAccessToken(), userAndServers.getRefreshToken(), userAndServers.getOrganizationIdFromOpenIdConnect(), userAndServers.getTenantId(), userAndServers.getLanguage(), userAndServers.getDeviceId());

                    // The two claim flags are stored separately from the user data.
                    CommonSharedPreferencesManager.getInstance(context).setCollaborationClaim(IdentityProviderQueries.hasClaim(context, "Collaboration"));
                    CommonSharedPreferencesManager.getInstance(context).setCollaborationByodClaim(IdentityProviderQueries.hasClaim(context, "CollaborationBYOD"));

                    // The untyped lists are copied into new ArrayLists before being stored in
                    // Realm.
                    ChatRealmRepository.saveFeaturesAndParameters(context, new ArrayList<>(features), new ArrayList<>(parameters));


                    // Recreate the HttpClient so its interceptors read the updated preferences.
                    httpClient = createHttpClient();
                }
            } catch (Exception e) {
                // Only logged: the constructor then goes on to build the API with whatever URL the
                // preferences still hold.
                AppLogger.e("Server URL is empty and cannot be retrieved. Error: " + e.getMessage());
            }
        }
    }

    public static RetrofitClient getInstance(Context context) {
        // Created on the first call only; later calls return the same object even if preferences
        // have changed.
        if (instance == null) {
            instance = new RetrofitClient(context, 0);
        }
        return instance;
    }

    public static RetrofitClient getSecondaryInstance(Context context) {
        if (secondaryInstance == null) {
            secondaryInstance = new RetrofitClient(context, 1);
        }
        return secondaryInstance;
    }

    public static void initInstances(Context context) {
        // Rebuilds both clients unconditionally, so the current URLs, session id and token are
        // read again.
        instance = new RetrofitClient(context, 0);
        secondaryInstance = new RetrofitClient(context, 1);
    }
}
