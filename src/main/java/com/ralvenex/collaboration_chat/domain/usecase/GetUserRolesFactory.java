/*
 * Dagger factory that creates a new GetUserRoles on every get() call, reading a UserRoleRepository
 * and AppCoroutineDispatchers from the stored providers at call time.
 */
package com.ralvenex.collaboration_chat.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers;

import repository.UserRoleRepository;

public final class GetUserRolesFactory implements Factory {

    private final Provider repositoryProvider;
    private final Provider dispatchersProvider;

    public GetUserRolesFactory(Provider repositoryProvider, Provider dispatchersProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    /**
     * Does the same as the constructor; neither provider is read until get() is called.
     */
    public static GetUserRolesFactory create(Provider repositoryProvider, Provider dispatchersProvider) {
        return new GetUserRolesFactory(repositoryProvider, dispatchersProvider);
    }

    /**
     * Builds the use case from dependencies that are already resolved, and get() also builds
     * through it, so there is one construction path.
     */
    public static GetUserRoles newInstance(UserRoleRepository repository, AppCoroutineDispatchers dispatchers) {
        return new GetUserRoles(repository, dispatchers);
    }

    @Override
    public GetUserRoles get() {
        // dispatchersProvider must supply AppCoroutineDispatchers and repositoryProvider a
        // UserRoleRepository, or the casts fail.
        return newInstance((UserRoleRepository) this.repositoryProvider.get(), (AppCoroutineDispatchers) this.dispatchersProvider.get());
    }
}
