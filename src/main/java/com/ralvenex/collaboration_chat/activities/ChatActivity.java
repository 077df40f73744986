/*
 * Hosts a single chat screen: it picks the first fragment from the launch extras, cancels the
 * notification that opened it, and shows or hides the fragment container as LoadingStateNotifier
 * reports loading changes. Login state is checked in onCreate and again in each onStart. A login
 * broadcast received while the activity is alive forces the next onStart to go to the login
 * screen. A logout broadcast closes the activity, but only while it is resumed. Between onResume
 * and onPause the application records this activity as the current one.
 */
package com.ralvenex.collaboration_chat.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import base.UserInteractionListener;

import viewmodels.ChatViewModel;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;
import com.ralvenex.collaboration_chat.fragments.ChatFragment;
import com.ralvenex.collaboration_chat.fragments.ChatsFragment;
import com.ralvenex.collaboration_chat.fragments.ConversationFragment;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateChange;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateNotifier;

import injection.InjectableActivity;

import logging.AppLogger;

import net.ixrino.ConnectivityReceiver;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class ChatActivity extends InjectableActivity implements ConnectivityReceiver.ConnectivityListener, Observer {

    private static final String TAG = ChatActivity.class.getName();

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private ChatViewModel chatViewModel;
    private FrameLayout fragmentsContainer;
    /**
     * Last loading state pushed through update() and returned by isLoading(); false until the
     * first LoadingStateChange arrives.
     */
    private boolean loading;

    /**
     * Set by loginReceiver and never reset, so once a login broadcast arrives, every later onStart
     * navigates to login even when the user is logged in.
     */
    private boolean loginReceived = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also records logins that happen
     * while this activity is paused or stopped.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginReceived = true;
            Log.d(TAG, "loginBroadcastReceiver received");
        }
    };

    /**
     * Registered only between onResume and onPause. It closes this activity and starts
     * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing login screen in
     * the task are removed. Any exception is logged and not rethrown.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent loginIntent = new Intent(ChatActivity.this, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.closeActivity(ChatActivity.this);
                ChatActivity.this.startActivity(loginIntent);
                Log.d(TAG, "logoutBroadcastReceiver received in ChatActivity");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("Exception on logoutBroadcastReceiver occurred with message: " + e.getMessage());
            }
        }
    };

    //region PRIVATE METHODS

    private void cancelNotification(Bundle parameters) {
        // A missing extra reads as -1 and means no notification. For example, id 7 is only
        // cancelled, id 0 is cancelled and also passed to UiUtils.handleChatsNotification, and no
        // id does nothing.
        if (parameters != null) {
            int notificationId = parameters.getInt("notificationId", -1);
            if (notificationId != -1) {
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
            }
            if (notificationId == 0) {
                UiUtils.handleChatsNotification(this);
            }
        }
    }

    /**
     * Chooses the first screen from the extras: notificationId 0 opens the chats list, a teamId
     * extra opens ChatFragment, and anything else, including null extras, opens
     * ConversationFragment with those extras as arguments. Both chat fragments share the tag
     * "ChatFragment".
     */
    private void showInitialFragment(Bundle parameters) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);

        if (parameters != null && parameters.getInt("notificationId", -1) == 0) {
            ChatsFragment chatsFragment = new ChatsFragment();
            transaction.replace(ViewIds.fragments_container, chatsFragment, "ChatsFragment");
        } else if (parameters != null && parameters.containsKey("teamId")) {
            Fragment chatFragment = new ChatFragment();
            chatFragment.setArguments(parameters);
            transaction.replace(ViewIds.fragments_container, chatFragment, "ChatFragment");
        } else {
            Fragment chatFragment = new ConversationFragment();
            chatFragment.setArguments(parameters);
            transaction.replace(ViewIds.fragments_container, chatFragment, "ChatFragment");
        }
        transaction.commit();
    }

    //endregion

    //region CONNECTIVITY LISTENER

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            // Refresh the open chat when the connection is back
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ChatFragment");
            // The type check is needed because ChatFragment is registered under the same tag; only
            // a ConversationFragment is refreshed.
            if (fragment != null && fragment instanceof ConversationFragment) {
                ((ConversationFragment) fragment).refresh();
            }
        }
    }

    //endregion

    //region LIFECYCLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied before setContentView so the layout inflates with the stored
        // language.
        UiUtils.applyLanguage(this, CommonSharedPreferencesManager.getInstance(getApplicationContext()).getLanguage());

        // FLAG_SECURE blocks screenshots and display on non-secure screens; it is left off only in
        // the test environment.
        if (!CommonSharedPreferencesManager.getInstance(this).isTestEnvironment()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(LayoutIds.activity_chat);

        // The early return leaves fragmentsContainer and chatViewModel null and skips registering
        // loginReceiver.
        if (!UiUtils.isLoggedIn(this)) {
            ChatUtils.navigateToLogin(this);
            return;
        }

        fragmentsContainer = findViewById(ViewIds.fragments_container);

        chatViewModel = ViewModelProviders.of(this, viewModelFactory).get(ChatViewModel.class);

        Bundle parameters = getIntent().getExtras();

        // Both helpers accept the null extras of an intent launched without any.
        cancelNotification(getIntent().getExtras());
        showInitialFragment(parameters);

        // Register login broadcast receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_in"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiUtils.cleanUp(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means a logout broadcast is acted on only while this screen is in the
        // foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        AscomCollaborationChatApplication.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AscomCollaborationChatApplication.getInstance().setCurrentActivity(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_out"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribe to loading changes notifications
        LoadingStateNotifier.Companion.getInstance().addObserver(this);

        // Continue only when logged in and no login broadcast has arrived since onCreate;
        // otherwise go to the login screen.
        if (UiUtils.isLoggedIn(this) && !loginReceived) {
            return;
        }

        ChatUtils.navigateToLogin(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribe from loading changes notifications
        LoadingStateNotifier.Companion.getInstance().deleteObserver(this);
    }

    /**
     * Notifies the application of every user interaction.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ((UserInteractionListener) getApplication()).onUserInteraction();
    }

    //endregion

    //region GETTERS

    public boolean isLoading() {
        return loading;
    }


    //endregion

    //region INTERFACE

    //region OBSERVER
    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof LoadingStateChange) {
            // The assignment inside the condition stores the new state before branching; the
            // container is visible while loading is true and gone otherwise.
            if (loading = ((LoadingStateChange) arg).isLoading()) {
                fragmentsContainer.setVisibility(View.VISIBLE);
            } else {
                fragmentsContainer.setVisibility(View.GONE);
            }
        }
    }
    //endregion

    //endregion
}
