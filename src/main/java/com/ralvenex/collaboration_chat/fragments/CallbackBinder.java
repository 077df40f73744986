package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.k0_2;

/**
 * Only stores a factory on a ChatsFragment.
 */
public abstract class CallbackBinder {

    /**
     * Assigns the given object to the fragment's viewModelFactory field, nothing more.
     */
    public static void bindCallback(ChatsFragment instance, k0_2.c_2 activity) {
        instance.viewModelFactory = activity;
    }
}
