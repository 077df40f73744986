package com.ralvenex.unitecollaboratecommon.repository

import app.sync.MessageFeedApi
import com.ralvenex.collaboration_chat.utils.AppExecutors
import dagger.internal.Provider

/**
 * Staff data source of the graph, on the app's executors and the collaboration-server API.
 */
class StaffRepository(val appExecutors: AppExecutors, val apiService: MessageFeedApi)

object StaffRepositoryFactory {
    @JvmStatic
    fun create(appExecutors: Provider<*>, apiService: Provider<*>): Provider<StaffRepository> =
        Provider { StaffRepository(appExecutors.get() as AppExecutors, apiService.get() as MessageFeedApi) }
}
