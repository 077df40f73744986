package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.ViewModelProvider;

/**
 * Provides static methods for injecting dependencies
 */
public abstract class FilterFragmentInjector {

    /**
     * Sets mViewModelFactory on the given FilterFragment directly.
     */
    public static void injectViewModelFactory(FilterFragment fragment, ViewModelProvider.Factory viewModelFactory){
        fragment.mViewModelFactory = viewModelFactory;
    }


}
