package com.ralvenex.collaboration_chat.domain.viewmodel;

import com.ralvenex.collaboration_chat.domain.usecase.GetUserRoles;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a new FilterViewModel on each get() call from a GetUserRoles read
 * from the stored provider at that moment.
 */
public final class FilterViewModelFactory implements Factory {

    private final Provider rolesProvider;

    public FilterViewModelFactory(Provider rolesProvider) {
        this.rolesProvider = rolesProvider;
    }

    public static FilterViewModelFactory create(Provider rolesProvider) {
        return new FilterViewModelFactory(rolesProvider);
    }

    public static FilterViewModel newInstance(GetUserRoles roles) {
        return new FilterViewModel(roles);
    }

    /**
     * The provider must yield a GetUserRoles, or the cast throws ClassCastException.
     */
    @Override
    public FilterViewModel get() {
        return newInstance((GetUserRoles) this.rolesProvider.get());
    }
}
