package com.ralvenex.collaboration_chat.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.ralvenex.uniteidentityprovider.AppCoroutineDispatchers;

import repository.UserRoleRepository;

/**
 * Each get() call builds a new GetUserRoles from the two providers.
 */
public final class GetUserRolesFactory implements Factory {

    private final Provider repositoryProvider;
    private final Provider identityProvider;

    public GetUserRolesFactory(Provider repositoryProvider, Provider identityProvider) {
        this.repositoryProvider = repositoryProvider;
        this.identityProvider = identityProvider;
    }

    public static GetUserRolesFactory create(Provider repositoryProvider, Provider identityProvider) {
        return new GetUserRolesFactory(repositoryProvider, identityProvider);
    }

    public static GetUserRoles newInstance(UserRoleRepository repository, AppCoroutineDispatchers dispatchers) {
        return new GetUserRoles(repository, dispatchers);
    }

    @Override
    public GetUserRoles get() {
        // identityProvider must supply AppCoroutineDispatchers and repositoryProvider a
        // UserRoleRepository, or the casts fail.
        return newInstance((UserRoleRepository) this.repositoryProvider.get(), (AppCoroutineDispatchers) this.identityProvider.get());
    }
}
