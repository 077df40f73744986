package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.ViewModelProvider;

/**
 * Provides static methods for injecting dependencies
 */
public abstract class SearchFragmentInjector {

    /**
     * Sets viewModelFactory on the given ChatFragment2 directly.
     */
    public static void injectViewModelFactory(ChatFragment2 fragment, ViewModelProvider.Factory viewModelFactory){
        fragment.viewModelFactory = viewModelFactory;
    }


}
