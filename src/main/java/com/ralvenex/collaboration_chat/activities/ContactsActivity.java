/*
 * Hosts contact selection in a UserSelectionFragment. The fragment's arguments are built from the
 * launch intent: group users, the contacts and new-role-chat flags, an optional chat profile and a
 * "my teams" section request. Search intents delivered at creation or through onNewIntent are
 * passed to the fragment's FilterFragment. A logout broadcast, handled only while resumed, closes
 * the activity and opens LoginActivity. LoadingStateNotifier changes show or hide the fragment
 * container.
 */
package com.ralvenex.collaboration_chat.activities;

import android.app.Activity;
import android.app.SearchManager;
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

import app.resources.LayoutIds;
import app.resources.ViewIds;

import base.SecureActivity;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;
import com.ralvenex.collaboration_chat.fragments.FilterFragment;
import com.ralvenex.collaboration_chat.fragments.UserSelectionFragment;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateChange;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateNotifier;

import logging.AppLogger;

import net.ixrino.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ContactsActivity extends SecureActivity implements ConnectivityReceiver.ConnectivityListener, Observer {

    private FrameLayout fragmentsContainer;

    /**
     * Read from the intent in onCreate before showContactsFragment puts it into the fragment
     * arguments, so that order must be kept.
     */
    private boolean newRoleChat = false;

    /**
     * Registered in onResume and unregistered in onPause. It closes this activity and starts
     * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP; any exception is logged and not rethrown.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Intent loginIntent = new Intent(ContactsActivity.this, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.closeActivity(ContactsActivity.this);
                ContactsActivity.this.startActivity(loginIntent);
                Log.d("ContactsActivity", "logoutBroadcastReceiver received in ContactsActivity");
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("Exception on logoutBroadcastReceiver occurred with message: " + e.getMessage());
            }
        }
    };

    //region PRIVATE METHODS

    private void showContactsFragment(ArrayList addedGroupUsers, Intent intent) {
        Fragment usersFragment = new UserSelectionFragment();
        Bundle bundle = new Bundle();

        // The section extra is forwarded only when it equals the "my teams" value, ignoring case;
        // any other value is dropped.
        if (intent != null && intent.hasExtra("com.ralvenex.unitecommonservicesapp.open_staff_directory")) {
            String sectionToOpen = intent.getStringExtra("com.ralvenex.unitecommonservicesapp.open_staff_directory");
            if (sectionToOpen != null && sectionToOpen.equalsIgnoreCase("com.ralvenex.unitecommonservicesapp.open_my_teams"))
                bundle.putString("com.ralvenex.unitecommonservicesapp.open_staff_directory",
                        "com.ralvenex.unitecommonservicesapp.open_my_teams");
        }

        bundle.putBoolean("contacts", getIntent().getBooleanExtra("contacts", false));
        // An empty list is passed when the launch intent carried no group users.
        bundle.putSerializable("AddedGroupUsers", addedGroupUsers);
        bundle.putBoolean("isNewRoleChat", newRoleChat);


        // Presence is checked on the parameter but the value is read from getIntent(); in onCreate
        // both are the same intent.
        if (intent != null && intent.hasExtra("chatProfile")) {
            bundle.putParcelable("chatProfile", getIntent().getParcelableExtra("chatProfile"));
        }

        usersFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ActivityLauncher.applyTransition(transaction);
        // handleSearchIntent and onConnectivityChanged find the fragment through this tag.
        transaction.replace(ViewIds.fragments_container, usersFragment, "Contacts_Fragment");
        transaction.commit();
    }

    /**
     * Handles the search intent by extracting the query and forwarding it to the FilterFragment.
     *
     * @param intent the incoming intent containing the search query.
     */
    private void handleSearchIntent(Intent intent) {
        // Only ACTION_SEARCH intents are handled; for example, a plain launch intent does nothing
        // here.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            FilterFragment filterFragment = null;
            UserSelectionFragment userSelectionFragment = (UserSelectionFragment) getSupportFragmentManager().findFragmentByTag("Contacts_Fragment");
            if (userSelectionFragment != null) {
                filterFragment = userSelectionFragment.getFilterFragment();
            }

            // The query is dropped when there is no fragment under the tag, no filter fragment, or
            // no query extra.
            if (filterFragment != null && query != null) {
                filterFragment.applySearchQuery(query);
            }
        }
    }

    //endregion

    //region CONNECTIVITY LISTENER

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            // Refresh contacts list when the internet connection is back
            UserSelectionFragment usersFragment = (UserSelectionFragment) getSupportFragmentManager().findFragmentByTag("Contacts_Fragment");
            // The page is refreshed only when the fragment exists and is visible.
            if (usersFragment != null && usersFragment.isVisible()) {
                usersFragment.refreshPage();
            }
        }
    }

    //endregion

    //region LIFECYCLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The test-environment flag is passed to the base class before super.onCreate runs.
        applyTestEnvironment(CommonSharedPreferencesManager.getInstance(this).isTestEnvironment());

        super.onCreate(savedInstanceState);

        // The early return skips the layout, so fragmentsContainer stays null.
        if (!UiUtils.isLoggedIn(this)) {
            ChatUtils.navigateToLogin(this);
            return;
        }

        setContentView(LayoutIds.activity_staff_teams);

        fragmentsContainer = findViewById(ViewIds.fragments_container);
        Intent intent = getIntent();
        // Defaults to an empty list; it is replaced only when group_bundle holds a non-null
        // AddedGroupUsers value.
        ArrayList addedGroupUsers = new ArrayList<>();
        if (intent != null) {
            if (intent.hasExtra("group_bundle")) {
                Bundle bundle = intent.getBundleExtra("group_bundle");

                if (bundle != null && bundle.getSerializable("AddedGroupUsers") != null)
                    addedGroupUsers = (ArrayList) bundle.getSerializable("AddedGroupUsers");
            }
            // This runs before showContactsFragment commits, so it reaches a UserSelectionFragment
            // only if one already exists under the tag.
            handleSearchIntent(intent);
            newRoleChat = intent.getBooleanExtra("isNewRoleChat", false);
        }
        // Shows the test-environment label inside the inflated layout.
        if (CommonSharedPreferencesManager.getInstance(this).isTestEnvironment())
            findViewById(ViewIds.is_test_environment_text).setVisibility(View.VISIBLE);

        showContactsFragment(addedGroupUsers, getIntent());

    }

    // Forwards search queries delivered to the already running activity.
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Only the search is handled; the stored intent is not replaced, so getIntent() still
        // returns the original launch intent.
        handleSearchIntent(newIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs on every pause here, not only on destroy.
        UiUtils.cleanUp(this);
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

        // Unlike the chat screens, only the logged-in state is checked; there is no
        // login-broadcast flag.
        if (UiUtils.isLoggedIn(this))
            return;

        ChatUtils.navigateToLogin(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribe from loading changes notifications
        LoadingStateNotifier.Companion.getInstance().deleteObserver(this);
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
