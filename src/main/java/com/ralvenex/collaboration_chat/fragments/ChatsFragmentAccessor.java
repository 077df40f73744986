/*
 * Writes a given ViewModelProvider.Factory directly into the viewModelFactory field of a
 * ChatFragment instance.
 */
package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.ViewModelProvider;

public abstract class ChatsFragmentAccessor {
    public static void setState(ChatFragment mockedInstance, ViewModelProvider.Factory mockedState) {
        mockedInstance.viewModelFactory = mockedState;
    }

}
