/*
 * Shows a TeamFragment built from the launching intent's extras and sends the user to login when
 * the session is gone or has changed. onCreate returns to login before any fragment, container
 * lookup or receiver setup if the stored session check fails. From onStart to onStop the activity
 * observes LoadingStateNotifier and shows or hides the fragment container as loading starts and
 * stops. The login receiver spans onCreate to onDestroy, while the logout receiver and the
 * application's change listener span onResume to onPause. Regaining connectivity refreshes a
 * visible fragment tagged "ChatFragment".
 */
package com.ralvenex.collaboration_chat.activities;

import base.SecureActivity;
import base.UserInteractionListener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;
import com.ralvenex.collaboration_chat.fragments.ConversationFragment;
import com.ralvenex.collaboration_chat.fragments.TeamFragment;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateChange;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateNotifier;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import logging.AppLogger;

import net.ixrino.ConnectivityReceiver;

import java.util.Observable;
import java.util.Observer;

public class TeamDetailsActivity extends SecureActivity
        implements ConnectivityReceiver.ConnectivityListener, Observer {
    private static final String TAG = TeamDetailsActivity.class.getName();
    /**
     * Set to true only by loginReceiver and never reset here; once set, every later onStart of
     * this instance navigates to login.
     */
    private boolean loginReceived = false;
    /**
     * Looked up in onCreate only after the session check passes, and used by update to show or
     * hide the hosted fragments.
     */
    private FrameLayout fragmentsContainer;
    /**
     * Holds the latest isLoading value taken from a LoadingStateChange in update.
     */
    private boolean loading;

    /*
     * Setting app theme...
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonSharedPreferencesManager sharedPreferencesManager = CommonSharedPreferencesManager.getInstance(this);
        // Applied before super.onCreate, so the flag takes effect ahead of the base activity's own
        // creation.
        applyTestEnvironment(sharedPreferencesManager.isTestEnvironment());
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_team_details);
        // The layout is already set, but when logged out this returns early, so no fragment is
        // added and loginReceiver is not registered.
        if (!UiUtils.isLoggedIn(this)) {
            ChatUtils.navigateToLogin(this);
            return;
        }
        fragmentsContainer = findViewById(ViewIds.fragments_container);
        // first create the team details fragment
        showTeamDetailsFragment(getIntent().getExtras());
        // Stays registered until onDestroy, so login broadcasts are caught even while the activity
        // is paused or stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("com.ralvenex.collaborate.user_logged_in"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UiUtils.cleanUp(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        // Clears the listener set in onResume, so it is only set while this screen is in the
        // foreground.
        AscomCollaborationChatApplication.getInstance().setChangeListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AscomCollaborationChatApplication.getInstance().setChangeListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_out"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Added before the session check, so the observer stays registered until onStop even when
        // this start leads to login.
        LoadingStateNotifier.Companion.getInstance().addObserver(this);
        if (UiUtils.isLoggedIn(this)) {
            // The session check, and no login broadcast seen by this instance, are required to
            // stay on this screen.
            if (!loginReceived) return;
        }
        ChatUtils.navigateToLogin(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the observer added in onStart, which keeps update from running while the
        // activity is stopped.
        LoadingStateNotifier.Companion.getInstance().deleteObserver(this);
    }

    /**
     * Passes every user interaction on to the application; the cast requires the Application to
     * implement UserInteractionListener.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ((UserInteractionListener) getApplication()).onUserInteraction();
    }

    /**
     * If the intent has no extras, b is null and the fragment gets no arguments; the
     * "TeamDetailsFragment" tag is not searched for by this activity.
     */
    private void showTeamDetailsFragment(Bundle b) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment teamDetailsFragment = new TeamFragment();
        teamDetailsFragment.setArguments(b);
        ActivityLauncher.applyTransition(transaction);
        transaction.replace(ViewIds.fragments_container, teamDetailsFragment, "TeamDetailsFragment");
        transaction.commit();
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            // reload the fragment
            ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentByTag("ChatFragment");
            if (fragment != null && fragment.isVisible()) {
                fragment.refresh();
            }
        }
    }

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loginReceived = true;
            Log.d(TAG, "loginBroadcastReceiver received");
        }
    };

    /**
     * Handles logout by closing this screen and opening LoginActivity; any exception is logged and
     * swallowed, so a failure leaves the user here.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent loginIntent = new Intent(TeamDetailsActivity.this, LoginActivity.class);
                // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the
                // activities above it are finished.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Closes this screen, then starts the login screen.
                ActivityLauncher.closeActivity(TeamDetailsActivity.this);
                startActivity(loginIntent);
                Log.d(TAG, "logoutBroadcastReceiver received in TeamDetailsActivity");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.e(
                        "Exception on logoutBroadcastReceiver occurred with message: " + e.getMessage());
            }
        }
    };

    @Override
    public void update(Observable o, Object arg) {
        // Arguments that are not a LoadingStateChange are ignored.
        if (arg instanceof LoadingStateChange) {
            LoadingStateChange pi = (LoadingStateChange) arg;
            loading = pi.isLoading();
            // For example, isLoading() true makes the container VISIBLE and false makes it GONE,
            // so the shown fragment disappears once loading ends.
            if (loading) {
                fragmentsContainer.setVisibility(View.VISIBLE);
            } else {
                fragmentsContainer.setVisibility(View.GONE);
            }
        }
    }
}
