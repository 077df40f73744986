/*
 * Runs the login flow on top of BaseLoginActivity. checkLogin either opens ChatsActivity for a
 * user who is already logged in, starts the external login, or copies the user, server addresses,
 * features and parameters from the identity provider into local storage and initializes the
 * network clients. Login results come back through onActivityResult or through an
 * "activity_result" extra in onNewIntent, and they set the flag that openMainScreen passes on to
 * ChatsActivity. A left-to-right fling closes the screen with a slide animation.
 */
package com.ralvenex.collaboration_chat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.RelativeLayout;

import app.resources.AnimIds;
import app.resources.ViewIds;
import app.sync.IntegrationsLoader;
import app.sync.RetrofitClient;
import app.sync.StaffSearchManager;

import com.ralvenex.collaboration_chat.utils.AppExecutors;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.FlingGestureListener;
import com.ralvenex.collaboration_chat.utils.VoiceSearchUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.ralvenex.uniteidentityprovider.LoginLauncher;
import com.ralvenex.uniteidentityprovider.StringIds;
import com.ralvenex.uniteidentityprovider.models.UserAndServers;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.utils.UserPreferenceListener;

import credentials.CredentialsProvider;

import login.BaseLoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginActivity extends BaseLoginActivity {

    private GestureDetector gestureDetector;
    /**
     * Set to true when a login result reports RESULT_OK; openMainScreen sends it to ChatsActivity
     * as is_login_triggered.
     */
    private boolean loginSucceeded = false;

    //region PRIVATE METHODS

    private void setupGestureDetector() {
        FlingGestureListener flingGestureListener = new FlingGestureListener();
        flingGestureListener.setFlingListener(new FlingGestureListener.FlingListener() {
            @Override
            public void onFlingLeftToRight() {
                Log.d("Fling", "left to right");

                finishWithSlideAnimation();
            }

            @Override
            public void onFlingRightToLeft() {
                Log.d("Fling", "right to left");
            }
        });

        gestureDetector = new GestureDetector(this, flingGestureListener);
        // Long press is disabled; only the fling callbacks are used.
        gestureDetector.setIsLongpressEnabled(false);
        RelativeLayout loginContainer = findViewById(ViewIds.login_activity_container);
        // Returning true consumes every touch on the container, so the detector receives the full
        // gesture, starting with ACTION_DOWN, that it needs to recognize a fling.
        loginContainer.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    private void finishWithSlideAnimation() {
        finish();
        // Called right after finish() so the closing transition slides out to the right.
        overridePendingTransition(AnimIds.enter_from_left, AnimIds.exit_to_right);
    }

    //endregion

    //region ABSTRACT FUNCTIONS OVERRIDE

    public CredentialsProvider getCredentialsProvider() {
        return AppExecutors.getCredentialsProvider();
    }

    @Override
    public void checkLogin() {
        // User already logged in
        if (UiUtils.isLoggedIn(this) && hasAccount()) {
            // loginSucceeded tells ChatsActivity whether this entry came from a fresh login.
            openMainScreen(loginSucceeded);
            return;

        }

        // CSA account found
        if (hasAccount()) {

            try {
                // Get logged in user's details
                UserAndServers userAndServers = IdentityProviderQueries.getUserAndServers(this);
                List applicationParameters = IdentityProviderQueries.getApplicationParameters(this);
                List applicationFeatures = IdentityProviderQueries.getApplicationFeatures(this);

                // Without a user or an access token, the external login is started and nothing is
                // saved.
                if (userAndServers == null || userAndServers.getAccessToken() == null) {
                    LoginLauncher.startLogin(this);
                    return;
                }

                // Save login info in Shared Preferences
                CommonSharedPreferencesManager.getInstance(this).saveLoginInfo(userAndServers.getUserName(),
                        userAndServers.getAccessToken(), userAndServers.getRefreshToken(), userAndServers.getCollaborationServer(),
                        userAndServers.getCommonServicesServer(), userAndServers.getIdentityServer(), userAndServers.getMessagingServer(),
                        userAndServers.getUserId(), userAndServers.getTenantId(), userAndServers.getTokenExpiration(),
                        userAndServers.getFirstName(), userAndServers.getLastName(), userAndServers.getEmail(), userAndServers.getDeviceId());

                //Retrieve the server Collaboration address and save in Shared Prefs
                CommonSharedPreferencesManager.getInstance(this).setServerAddress(IdentityProviderQueries.getServerAddress(this, "Collaboration"));
                CommonSharedPreferencesManager.getInstance(this).setByodServerAddress(IdentityProviderQueries.getServerAddress(this, "CollaborationBYOD"));

                // The clients are initialized after the login info and server addresses are saved.
                RetrofitClient.initInstances(this);
                integrationsLoader = new IntegrationsLoader(this, this, getCredentialsProvider());

                // The query results are copied into new ArrayLists before they are saved.
                ChatRealmRepository.saveFeaturesAndParameters(this, new ArrayList<>(applicationFeatures),
                        new ArrayList<>(applicationParameters));

                // Listen to user preference changes
                UserPreferenceListener.getInstance(this).register(this);
                StaffSearchManager staffSearchManager = new StaffSearchManager(this, null, null, null, null);
                staffSearchManager.searchUserDetails(Collections.singletonList(CommonSharedPreferencesManager.getInstance(this).getUserId()), null, true);

                try {
                    VoiceSearchUtils.setVoiceCommandsEnabled(this, IdentityProviderQueries.getAxessParameters(this));
                } catch (Exception e) {
                    // The wrapped exception is caught by the outer catch and shown to the user as
                    // a message.
                    throw new RuntimeException(e);
                }

            } catch (Exception e) {
                // Any failure shows its message, but values saved before the failure stay stored.
                // This branch does not open the main screen itself.
                UiUtils.showMessage(this, e.getMessage());
            }

        } else {
            // When no account exists, stored preferences are cleared after the message is shown.
            UiUtils.showMessage(this, this.getString(StringIds.csa_not_installed));
            CommonSharedPreferencesManager.getInstance(this).clear();
        }
    }

    @Override
    public void openMainScreen(boolean isLoginTriggered) {
        Intent chatsIntent = new Intent(LoginActivity.this, ChatsActivity.class);
        chatsIntent.putExtra("is_login_triggered", isLoginTriggered);
        // The login screen finishes after starting ChatsActivity, so it is removed from the back
        // stack.
        startActivity(chatsIntent);
        finish();
    }

    //endregion

    //region PROTECTED METHODS

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login result: remember a successful login, close the screen when it was cancelled
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                loginSucceeded = true;
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled login closes the screen.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupGestureDetector();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.hasExtra("activity_result")) {
            // The default 1 matches neither RESULT_OK (-1) nor RESULT_CANCELED (0), so an
            // unreadable value changes nothing.
            int resultCode = intent.getIntExtra("activity_result", 1);
            if (resultCode == RESULT_OK) {
                loginSucceeded = true;
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled result closes the screen through ActivityLauncher.
                ActivityLauncher.closeActivity(this);
            }
        }
    }

    //endregion
}
