package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.ViewModelProvider;

/**
 * Provides static methods for injecting dependencies
 */
public abstract class SelectFilterFragmentInjector {

    /**
     * Sets mViewModelFactory on the given SelectFilterFragment directly.
     */
    public static void injectViewModelFactory(SelectFilterFragment fragment, ViewModelProvider.Factory viewModelFactory){
        fragment.mViewModelFactory = viewModelFactory;
    }


}
