/*
 * Builds the session's Retrofit services from a Gson converter and an OkHttp builder with
 * 30-second connect, read and write timeouts. The HTTP client's interceptor sets the headers on
 * each request. MessageFeedApi and StaffSearchApi both come from retrofit, which adds the LiveData
 * call adapter and reads the base URL from the preferences when the service is created. The
 * Provider objects at the end defer each call: a service's Provider pulls the converter, client
 * and context Providers only when it is itself asked.
 */
package app.di2

import android.content.Context
import android.text.TextUtils
import app.sync.MessageFeedApi
import app.sync.StaffSearchApi
import com.ralvenex.unitecollaboratecommon.network.LiveDataCallAdapterFactory
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import dagger.internal.Provider
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the collaboration-server services of the signed-in session. The factory names below
 * (shared preferences, user repository, user session) stand for the converter, the client builder
 * and the session's HTTP client.
 */
class SessionModule {

    fun provideConverter(): Converter.Factory = GsonConverterFactory.create()

    /**
     * Returns a fresh builder on each call; provideHttpClient adds its interceptor to the builder
     * it receives.
     */
    fun provideClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)

    /**
     * Adds the session headers, read from the preferences for each request, as RetrofitClient does.
     */
    fun provideHttpClient(context: Context, builder: OkHttpClient.Builder): OkHttpClient = builder.addInterceptor { chain ->
        val prefs = CommonSharedPreferencesManager.getInstance(context)
        // The preferences are read inside the interceptor, so a session ID or token stored after
        // the client was built is still sent on the next request.
        val original = chain.request()
        val request = original.newBuilder()
        val sessionId = prefs.getSessionId()
        // An empty or null value leaves the header off instead of sending it blank.
        if (!TextUtils.isEmpty(sessionId)) request.header("SessionId", sessionId)
        val token = prefs.getAuthToken()
        // The Authorization header is not sent to Axess URLs.
        if (!TextUtils.isEmpty(token) && !original.url.toString().contains("Axess")) request.header("Authorization", "Bearer $token")
        // Set on every request; header replaces any Accept value the call declared.
        request.header("Accept", "application/vnd.axess_app.api.v3.android+json")
        chain.proceed(request.build())
    }.build()

    /**
     * Each call builds its own Retrofit with the base URL stored at that moment, so a later change
     * of server takes effect only in services created after it.
     */
    fun provideApiService(converter: Converter.Factory, client: OkHttpClient, context: Context): MessageFeedApi =
        retrofit(converter, client, context).create(MessageFeedApi::class.java)

    fun provideStaffSearchApi(converter: Converter.Factory, client: OkHttpClient, context: Context): StaffSearchApi =
        retrofit(converter, client, context).create(StaffSearchApi::class.java)

    /** On the collaboration (secondary) server, as the other message-feed calls. */
    private fun retrofit(converter: Converter.Factory, client: OkHttpClient, context: Context): Retrofit = Retrofit.Builder()
        .baseUrl(CommonSharedPreferencesManager.getInstance(context).getSecondaryServerUrl())
        .addConverterFactory(converter).addCallAdapterFactory(LiveDataCallAdapterFactory()).client(client).build()
}

/**
 * No caching here: every get calls the module again.
 */
object ProvideSharedPreferencesFactory {
    @JvmStatic
    fun create(module: SessionModule): Provider<Converter.Factory> = Provider { module.provideConverter() }
}

object ProvideUserRepositoryFactory {
    @JvmStatic
    fun create(module: SessionModule): Provider<OkHttpClient.Builder> = Provider { module.provideClientBuilder() }
}

object ProvideUserSessionFactory {
    @JvmStatic
    fun create(module: SessionModule, context: Provider<*>, builder: Provider<*>): Provider<OkHttpClient> =
        Provider { module.provideHttpClient(context.get() as Context, builder.get() as OkHttpClient.Builder) }
}

object ProvideRepositoryFactory {
    @JvmStatic
    fun create(module: SessionModule, converter: Provider<*>, client: Provider<*>, context: Provider<*>): Provider<MessageFeedApi> =
        Provider { module.provideApiService(converter.get() as Converter.Factory, client.get() as OkHttpClient, context.get() as Context) }
}

object ProvideSessionFactory {
    @JvmStatic
    fun create(module: SessionModule, converter: Provider<*>, client: Provider<*>, context: Provider<*>): Provider<StaffSearchApi> =
        Provider { module.provideStaffSearchApi(converter.get() as Converter.Factory, client.get() as OkHttpClient, context.get() as Context) }
}
