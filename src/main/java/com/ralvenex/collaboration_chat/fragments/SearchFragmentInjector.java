package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.ViewModelProvider;

/**
 * Provides static methods for injecting dependencies
 */
public abstract class SearchFragmentInjector {

    /**
     * Sets viewModelFactory on the given ConversationFragment directly.
     */
    public static void injectViewModelFactory(ConversationFragment fragment, ViewModelProvider.Factory viewModelFactory){
        fragment.viewModelFactory = viewModelFactory;
    }


}
