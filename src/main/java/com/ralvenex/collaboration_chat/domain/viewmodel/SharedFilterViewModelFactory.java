package com.ralvenex.collaboration_chat.domain.viewmodel;

import com.ralvenex.collaboration_chat.domain.usecase.GetFilterUserTotalCount;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a new SharedFilterViewModel on each get() call from a
 * GetFilterUserTotalCount read from the stored provider at call time.
 */
public final class SharedFilterViewModelFactory implements Factory {

    private final Provider countProvider;

    public SharedFilterViewModelFactory(Provider countProvider) {
        this.countProvider = countProvider;
    }

    public static SharedFilterViewModelFactory create(Provider countProvider) {
        return new SharedFilterViewModelFactory(countProvider);
    }

    public static SharedFilterViewModel newInstance(GetFilterUserTotalCount count) {
        return new SharedFilterViewModel(count);
    }

    /**
     * The provider must yield a GetFilterUserTotalCount, or the cast throws ClassCastException.
     */
    @Override
    public SharedFilterViewModel get() {
        return newInstance((GetFilterUserTotalCount) this.countProvider.get());
    }
}
