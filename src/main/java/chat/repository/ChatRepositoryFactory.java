/*
 * Dagger-style factory that builds ChatRepository from an ApiService provider and an AppExecutors
 * provider. get() asks both providers and constructs a new repository on every call, with no
 * caching; newInstance does the same from values already in hand, and create only wraps the
 * providers.
 */
package chat.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.ralvenex.collaboration_chat.utils.AppExecutors;
import network.ApiService;

public final class ChatRepositoryFactory implements Factory {
    private final Provider apiProvider;
    private final Provider schedulerProvider;

    public ChatRepositoryFactory(Provider apiProvider, Provider schedulerProvider) {
        this.apiProvider = apiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ChatRepository get() {
        return newInstance((ApiService) this.apiProvider.get(), (AppExecutors) this.schedulerProvider.get());
    }

    public static ChatRepositoryFactory create(Provider apiProvider, Provider schedulerProvider) {
        return new ChatRepositoryFactory(apiProvider, schedulerProvider);
    }

    public static ChatRepository newInstance(ApiService apiService, AppExecutors appExecutors) {
        return new ChatRepository(apiService, appExecutors);
    }
}
