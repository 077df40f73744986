/*
 * Writes a given ViewModelProvider.Factory directly into the viewModelFactory field of a
 * ChatsActivity instance.
 */
package com.ralvenex.collaboration_chat.activities;

import androidx.lifecycle.ViewModelProvider;

public abstract class ChatsActivityAccessor {
    public static void setState(ChatsActivity mockedInstance, ViewModelProvider.Factory mockedState) {
        mockedInstance.viewModelFactory = mockedState;
    }

}
