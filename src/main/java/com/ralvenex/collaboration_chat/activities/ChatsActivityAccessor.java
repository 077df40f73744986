package com.ralvenex.collaboration_chat.activities;

import androidx.lifecycle.k0_2;

public abstract class ChatsActivityAccessor {
    /**
     * Writes viewModelFactory directly, bypassing injection, so the field must stay reachable from
     * this package.
     */
    public static void setState(ChatsActivity mockedInstance, k0_2.c_2 mockedState) {
        mockedInstance.viewModelFactory = mockedState;
    }

}
