package com.ralvenex.collaboration_chat.fragments;

import androidx.lifecycle.k0_2;

public abstract class ChatsFragmentAccessor {
    /**
     * Writes viewModelFactory directly, bypassing injection, so the field must stay reachable from
     * this package.
     */
    public static void setState(ChatFragment mockedInstance, k0_2.c_2 mockedState) {
        mockedInstance.viewModelFactory = mockedState;
    }

}
