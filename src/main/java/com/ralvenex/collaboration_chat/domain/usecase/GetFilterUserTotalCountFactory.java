/*
 * Dagger factory that builds a new GetFilterUserTotalCount on each get() call, using a
 * FilterStaffSearchRepository and AppCoroutineDispatchers read from the two stored providers at
 * that moment.
 */
package com.ralvenex.collaboration_chat.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers;

import repository.FilterStaffSearchRepository;

public final class GetFilterUserTotalCountFactory implements Factory {

    private final Provider repositoryProvider;
    private final Provider dispatchersProvider;

    public GetFilterUserTotalCountFactory(Provider repositoryProvider, Provider dispatchersProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    /**
     * Static entry point with the same effect as the constructor; the providers are stored and not
     * read until get() runs.
     */
    public static GetFilterUserTotalCountFactory create(Provider repositoryProvider, Provider dispatchersProvider) {
        return new GetFilterUserTotalCountFactory(repositoryProvider, dispatchersProvider);
    }

    /**
     * Builds the use case directly from dependencies that are already resolved; get() goes through
     * it, so both paths construct in one way.
     */
    public static GetFilterUserTotalCount newInstance(FilterStaffSearchRepository repository, AppCoroutineDispatchers dispatchers) {
        return new GetFilterUserTotalCount(repository, dispatchers);
    }

    @Override
    public GetFilterUserTotalCount get() {
        // dispatchersProvider must yield AppCoroutineDispatchers and repositoryProvider a
        // FilterStaffSearchRepository, otherwise the casts throw ClassCastException.
        return newInstance((FilterStaffSearchRepository) this.repositoryProvider.get(), (AppCoroutineDispatchers) this.dispatchersProvider.get());
    }
}
