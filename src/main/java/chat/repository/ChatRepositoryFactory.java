package chat.repository;

import dagger.internal.d_2;
import dagger.internal.i_2;

import executors.AppExecutors;
import network.ApiService;

/**
 * Each get reads both providers and builds a new ChatRepository.
 */
public final class ChatRepositoryFactory implements d_2 {
    private final i_2 apiProvider;
    private final i_2 schedulerProvider;

    public ChatRepositoryFactory(i_2 apiProvider, i_2 schedulerProvider) {
        this.apiProvider = apiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ChatRepository get() {
        // The casts fail if a provider supplies an object of another type.
        return newInstance((ApiService) this.apiProvider.get(), (AppExecutors) this.schedulerProvider.get());
    }

    public static ChatRepositoryFactory create(i_2 apiProvider, i_2 schedulerProvider) {
        return new ChatRepositoryFactory(apiProvider, schedulerProvider);
    }

    public static ChatRepository newInstance(ApiService apiService, AppExecutors appExecutors) {
        return new ChatRepository(apiService, appExecutors);
    }
}
