package com.ralvenex.collaboration_chat.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers;

import repository.FilterStaffSearchRepository;

/**
 * Each get() call builds a new GetFilterUserTotalCount from the current provider values.
 */
public final class GetFilterUserTotalCountFactory implements Factory {

    private final Provider repositoryProvider;
    private final Provider identityProvider;

    public GetFilterUserTotalCountFactory(Provider repositoryProvider, Provider identityProvider) {
        this.repositoryProvider = repositoryProvider;
        this.identityProvider = identityProvider;
    }

    public static GetFilterUserTotalCountFactory create(Provider repositoryProvider, Provider identityProvider) {
        return new GetFilterUserTotalCountFactory(repositoryProvider, identityProvider);
    }

    public static GetFilterUserTotalCount newInstance(FilterStaffSearchRepository repository, AppCoroutineDispatchers dispatchers) {
        return new GetFilterUserTotalCount(repository, dispatchers);
    }

    @Override
    public GetFilterUserTotalCount get() {
        // identityProvider must yield AppCoroutineDispatchers and repositoryProvider a
        // FilterStaffSearchRepository, otherwise the casts throw ClassCastException.
        return newInstance((FilterStaffSearchRepository) this.repositoryProvider.get(), (AppCoroutineDispatchers) this.identityProvider.get());
    }
}
