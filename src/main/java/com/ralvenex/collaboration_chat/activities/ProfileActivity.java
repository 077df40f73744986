/*
 * Hosts a UserProfileFragment and sends the user to the login screen when the session is gone or
 * has changed. onCreate applies the stored test-environment flag, inflates the layout, adds the
 * fragment and registers a login receiver that stays registered until onDestroy. Between onResume
 * and onPause the activity also listens for logout broadcasts and is set as the application's
 * change listener. onStart decides on every start whether the screen may stay, using the stored
 * session check together with the loginReceived flag.
 */
package com.ralvenex.collaboration_chat.activities;

import base.SecureActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;
import com.ralvenex.collaboration_chat.fragments.UserProfileFragment;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import logging.AppLogger;

import net.ixrino.ConnectivityReceiver;

public class ProfileActivity extends SecureActivity
        implements ConnectivityReceiver.ConnectivityListener {

    /**
     * Set to true only by loginReceiver and never reset here, so once any login broadcast arrives,
     * every later onStart of this instance goes to login.
     */
    private boolean loginReceived = false;

    /*
     * Setting app theme...
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonSharedPreferencesManager sharedPreferencesManager = CommonSharedPreferencesManager.getInstance(this);
        // Runs before super.onCreate, so the flag is applied ahead of the base activity's own
        // creation.
        applyTestEnvironment(sharedPreferencesManager.isTestEnvironment());
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_profile);
        addProfileFragment();
        // Registered in onCreate and removed in onDestroy, so login broadcasts are seen even while
        // the activity is paused or stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("com.ralvenex.collaborate.user_logged_in"));
    }

    private void addProfileFragment() {
        Fragment fragment = new UserProfileFragment();
        // The userId argument is passed on only when the extra exists; if it exists but isn't an
        // int, getIntExtra yields -1.
        if (getIntent().hasExtra("userId")) {
            Bundle b = new Bundle();
            b.putInt("userId", getIntent().getIntExtra("userId", -1));
            fragment.setArguments(b);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);
        // The "ProfileFragment" tag is the key onConnectivityChanged searches for, so both must
        // change together; replace drops whatever the container held before.
        transaction.replace(ViewIds.fragments_container, fragment, "ProfileFragment");
        transaction.commit();
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            // reload the fragment
            UserProfileFragment fragment = (UserProfileFragment) getSupportFragmentManager().findFragmentByTag("ProfileFragment");
            // findFragmentByTag gives null before the fragment is added, and hidden fragments are
            // skipped; a fragment of another type under this tag would fail the cast above.
            if (fragment != null && fragment.isVisible()) {
                fragment.refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so the logout receiver only runs while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        // Clears the listener set in onResume so the application no longer holds this paused
        // activity.
        AscomCollaborationChatApplication.getInstance().setChangeListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AscomCollaborationChatApplication.getInstance().setChangeListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                new IntentFilter("com.ralvenex.collaborate.user_logged_out"));
    }

    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loginReceived = true;
            Log.d(ProfileActivity.class.getSimpleName(), "loginBroadcastReceiver received");
        }
    };

    /**
     * Handles logout by closing this screen and opening LoginActivity; any exception is logged and
     * swallowed, so a failure leaves the user on this screen.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent loginIntent = new Intent(ProfileActivity.this, LoginActivity.class);
                // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the
                // activities above it are finished.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Closes this screen, then starts the login screen.
                ActivityLauncher.closeActivity(ProfileActivity.this);
                startActivity(loginIntent);
                Log.d(
                        ProfileActivity.class.getSimpleName(),
                        "logoutBroadcastReceiver received in ProfileActivity");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.e(
                        "Exception on logoutBroadcastReceiver occurred with message: " + e.getMessage());
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Staying requires the stored session check and no login broadcast received by this
        // instance since it was created. Every other case goes to login.
        if (UiUtils.isLoggedIn(this)) {
            if (!loginReceived) return;
        }
        ChatUtils.navigateToLogin(this);
    }
}
