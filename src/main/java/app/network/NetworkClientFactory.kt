package app.network

import com.ralvenex.collaboration_chat.utils.AppExecutors
import dagger.internal.Provider

/**
 * Supplies the app's executors, which the chat and staff repositories share.
 */
object NetworkClientFactory {
    @JvmStatic
    fun create(): Provider<AppExecutors> = Provider { AppExecutors.getInstance() }
}
