/*
 * Stores the given ViewModelProvider.Factory in ChatActivity's viewModelFactory field, which has
 * to happen before the activity reads that field.
 */
package app.chat;

import androidx.lifecycle.ViewModelProvider;

import com.ralvenex.collaboration_chat.activities.ChatActivity;

/**
 * Sets the injected members of ChatActivity.
 */
public final class ChatActivityInjector {
    public static void injectViewModelFactory(ChatActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
