/*
 * Hosts the chats list: it shows ChatsFragment with the login-triggered flag passed on from
 * LoginActivity, and it asks for the draw-overlay permission when preferences require it. It also
 * shows or hides the fragment container as LoadingStateNotifier reports loading changes. Both
 * broadcast receivers stay registered from onCreate to onDestroy, and the resumed flag gates the
 * logout handling. Login state is checked in onCreate and again in each onStart. A login broadcast
 * received while the activity is alive sends the user to login on the next onStart.
 */
package com.ralvenex.collaboration_chat.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import base.UserInteractionListener;

import viewmodels.ChatsViewModel;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;
import com.ralvenex.collaboration_chat.fragments.ChatsFragment;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.collaboration_chat.utils.OverlayPermissionUtils;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentCacheUtils;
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

public class ChatsActivity extends InjectableActivity implements ConnectivityReceiver.ConnectivityListener, Observer {

    private static final String TAG = ChatsActivity.class.getName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private ChatsViewModel chatsViewModel;
    private FrameLayout fragmentsContainer;
    /**
     * Cached dialog reused while the overlay permission is missing; null whenever no dialog is
     * kept.
     */
    private AlertDialog overlayPermissionDialog;
    /**
     * True only between onResume and onPause; logoutReceiver reads it.
     */
    private boolean resumed;

    /**
     * Set by loginReceiver and never reset, so every onStart after a login broadcast navigates to
     * login.
     */
    private boolean loginReceived = false;

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginReceived = true;
            Log.d(TAG, "loginBroadcastReceiver received");
        }
    };

    /**
     * Although registered for the whole lifetime, it navigates only while resumed, so a logout
     * broadcast that arrives while paused is ignored here.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "logoutBroadcastReceiver received");
            if (resumed) {
                ChatUtils.navigateToLogin(ChatsActivity.this);
            }
        }
    };

    //region PRIVATE METHODS

    private void showChatsFragment() {
        Fragment chatsFragment = new ChatsFragment();

        Bundle bundle = new Bundle();
        // Forwards the flag that LoginActivity.openMainScreen puts on the intent; it is false when
        // the activity was launched any other way.
        bundle.putBoolean("is_login_triggered",
                getIntent().getBooleanExtra("is_login_triggered", false));
        chatsFragment.setArguments(bundle);

        FragmentTransaction chatsTransaction = getSupportFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(chatsTransaction);
        chatsTransaction.replace(ViewIds.fragments_container, chatsFragment, "ChatsFragment");
        chatsTransaction.commit();
    }

    /**
     * Shows the permission dialog while the permission is missing and dismisses it once the
     * permission is granted. Because onResume runs again when the user returns from system
     * settings, the result is re-evaluated at that point.
     */
    private void checkOverlayPermission() {

        if (!Settings.canDrawOverlays(this)) {
            AppLogger.info("Request draw overlay permission");
            // Show dialog asking for the overlay permission
            if (overlayPermissionDialog == null) {
                overlayPermissionDialog = OverlayPermissionUtils.Companion.createOverlayPermissionDialog(this);
            }
            if (!overlayPermissionDialog.isShowing()) {
                overlayPermissionDialog.show();
            }
        } else {
            // Hide dialog if it is displayed
            if (overlayPermissionDialog != null) {
                overlayPermissionDialog.dismiss();
                // Dropping the reference makes the next missing-permission check build a fresh
                // dialog.
                overlayPermissionDialog = null;
            }
        }
    }

    //endregion

    //region CONNECTIVITY LISTENER

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            // Refresh chats list when the connection is back
            ChatsFragment chatsFragment = (ChatsFragment) getSupportFragmentManager().findFragmentByTag("ChatsFragment");
            // The list is refreshed only when a fragment exists under the tag and is visible.
            if (chatsFragment != null && chatsFragment.isVisible()) {
                chatsFragment.refreshChats();
            }
        }
    }

    //endregion

    //region LIFECYCLE

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled: stored preferences and the local chat
        // database are cleared, then the user is sent to login. Any other result is ignored.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                CommonSharedPreferencesManager.getInstance(this).clear();
                ChatRealmRepository.clearDatabase(this, true);
                ChatUtils.navigateToLogin(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login check runs before the language, the secure flag and the layout are applied, so
        // a logged-out launch skips all of them and registers no receivers.
        if (!UiUtils.isLoggedIn(this)) {
            ChatUtils.navigateToLogin(this);
            return;
        }

        UiUtils.applyLanguage(this, CommonSharedPreferencesManager.getInstance(getApplicationContext()).getLanguage());

        if (!CommonSharedPreferencesManager.getInstance(this).isTestEnvironment()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(LayoutIds.activity_chats);

        fragmentsContainer = findViewById(ViewIds.fragments_container);

        // The view model is scoped to this activity and built through the injected factory.
        chatsViewModel = new ViewModelProvider(this, viewModelFactory).get(ChatsViewModel.class);

        showChatsFragment();

        // The launching intent is stored in the attachment cache, which onDestroy clears.
        AttachmentCacheUtils.INSTANCE.store(getIntent(), false);

        // Register logout and login broadcast receivers
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_out"));

        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_in"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy called");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        AttachmentCacheUtils.INSTANCE.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause and forgotten; onResume decides again whether it is
        // needed.
        if (overlayPermissionDialog != null) {
            overlayPermissionDialog.dismiss();
            overlayPermissionDialog = null;
        }
        resumed = false;
        AscomCollaborationChatApplication.getInstance().setCurrentActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay check runs only when the stored preferences mark the permission as required.
        if (CommonSharedPreferencesManager.getInstance(this).isOverlayPermissionRequired()) {
            checkOverlayPermission();
        }

        resumed = true;
        AscomCollaborationChatApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscribe to loading changes notifications
        LoadingStateNotifier.Companion.getInstance().addObserver(this);

        // Continue only when logged in and no login broadcast has arrived; otherwise go to the
        // login screen.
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

    //region INTERFACE

    //region OBSERVER
    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof LoadingStateChange) {
            // The container is visible while loading is reported and gone otherwise.
            if (((LoadingStateChange) arg).isLoading()) {
                fragmentsContainer.setVisibility(View.VISIBLE);
            } else {
                fragmentsContainer.setVisibility(View.GONE);
            }
        }
    }
    //endregion

    //endregion
}
