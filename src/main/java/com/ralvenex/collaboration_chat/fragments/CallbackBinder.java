/*
 * Hands a ViewModelProvider.Factory to a ChatsFragment by writing straight into its
 * viewModelFactory field.
 */
package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.ViewModelProvider;

public abstract class CallbackBinder {

    public static void bindCallback(ChatsFragment instance, ViewModelProvider.Factory activity) {
        instance.viewModelFactory = activity;
    }
}
