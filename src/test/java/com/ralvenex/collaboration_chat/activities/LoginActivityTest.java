/*
 * Covers LoginActivity's paths against the identity provider that AppHarness installs. With an
 * account and token it goes straight to the chats. Without a token it starts the provider's login
 * screen and acts on the result. When the provider's version code is raised, that login runs in
 * its own task and answers through a new intent. Without an account it warns the user and clears
 * the saved server. Logins and logouts arrive as the provider's broadcasts, and the tests wait for
 * the preferences to change before delivering the screen result.
 */
package com.ralvenex.collaboration_chat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.models.applications.ApplicationParameter;
import com.ralvenex.collaboration_chat.models.applications.Feature;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.ProviderHelper;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.identity.IdentityProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The provider's login screen. The tests register it with the package manager so that intents
     * to it resolve.
     */
    private static final ComponentName PROVIDER_LOGIN = new ComponentName("com.ralvenex.unitecommonservicesapp",
            "com.ralvenex.unitecommonservicesapp.activities.LoginActivity");

    private AppHarness harness;
    private CommonSharedPreferencesManager prefs;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        // The same preferences instance the app reads; each new harness clears it.
        prefs = CommonSharedPreferencesManager.getInstance(harness.app);
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    @Test
    public void withAccountAndTokenSavesTheLoginAndOpensChats() throws Exception {
        // The harness account already holds a token the server knows, so no login screen appears.
        Activity screen = harness.startApp();

        assertTrue(screen instanceof ChatsActivity);
        // Matches a session the harness registered on the server for user 1.
        assertEquals("access-token-1", prefs.getAuthToken());
        assertEquals(harness.server.getBaseUrl(), prefs.getServerUrl());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The user, the licensed Chats feature and the recipient limit of 20 are stored in
            // Realm from the server's answers during login.
            assertEquals("Anna", realm.where(User.class).equalTo("mId", AppHarness.ME).findFirst().getFirstName());
            Feature feature = realm.where(Feature.class).equalTo("featurePrimaryKey", "Collaboration.Chats").findFirst();
            assertTrue(feature.isLicensed());
            assertEquals("20", realm.where(ApplicationParameter.class)
                    .equalTo("key", "com.ralvenex.collaboration_chat.max_recipients").findFirst().getValue());
        }
    }

    @Test
    public void withoutTokenStartsTheProvidersLoginAndHandlesItsResult() throws Exception {
        // Removes the token, so the login screen has to ask the provider.
        IdentityProviderStandIn.sendLogout(harness.app);
        shadowOf(harness.app.getPackageManager()).addActivityIfNotPresent(PROVIDER_LOGIN);

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowActivity.IntentForResult request = shadowOf(login.get()).getNextStartedActivityForResult();
        assertEquals(PROVIDER_LOGIN, request.intent.getComponent());
        // The provider's answer comes back with this request code.
        assertEquals(1, request.requestCode);

        // The provider signs the user in, tells the app and returns OK: the chats open.
        IdentityProviderStandIn.sendLogin(harness.app);
        // Waits until the login broadcast is saved before the result is delivered.
        AppHarness.waitFor(() -> prefs.isLoggedIn());
        // Pause, result, resume is the order Android uses when it returns a result to the activity
        // that asked for it.
        login.pause();
        shadowOf(login.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
        login.resume();
        Intent chats = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(ChatsActivity.class.getName(), chats.getComponent().getClassName());
        assertTrue(chats.getBooleanExtra("is_login_triggered", false));

        // Cancelled there, the login screen closes.
        IdentityProviderStandIn.sendLogout(harness.app);
        // Logs out again, so a new login screen has to ask the provider once more.
        AppHarness.waitFor(() -> !prefs.isLoggedIn());
        ActivityController<LoginActivity> cancelled = Robolectric.buildActivity(LoginActivity.class).setup();
        request = shadowOf(cancelled.get()).getNextStartedActivityForResult();
        shadowOf(cancelled.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A cancelled provider login closes the login screen instead of opening the chats.
        assertTrue(cancelled.get().isFinishing());
    }

    @Test
    public void newerProviderLoginRunsInItsOwnTaskAndReportsThroughNewIntent() throws Exception {
        IdentityProviderStandIn.sendLogout(harness.app);
        shadowOf(harness.app.getPackageManager()).addActivityIfNotPresent(PROVIDER_LOGIN);
        // With a version code of 25 for the provider package, LoginActivity takes the new-task
        // flow.
        shadowOf(harness.app.getPackageManager()).getInternalMutablePackageInfo(PROVIDER_LOGIN.getPackageName())
                .setLongVersionCode(25);

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Read from the application's record of started activities, with no request code, because
        // this start does not wait for a result.
        Intent providerLogin = shadowOf(harness.app).getNextStartedActivity();
        assertEquals(PROVIDER_LOGIN, providerLogin.getComponent());
        assertTrue((providerLogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        IdentityProviderStandIn.sendLogin(harness.app);
        AppHarness.waitFor(() -> prefs.isLoggedIn());
        // The result arrives as an "activity_result" extra in a new intent, delivered between
        // pause and resume as for a running activity.
        login.pause().newIntent(new Intent().putExtra("activity_result", Activity.RESULT_OK)).resume();
        Intent chats = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(ChatsActivity.class.getName(), chats.getComponent().getClassName());
        assertTrue(chats.getBooleanExtra("is_login_triggered", false));

        IdentityProviderStandIn.sendLogout(harness.app);
        AppHarness.waitFor(() -> !prefs.isLoggedIn());
        ActivityController<LoginActivity> cancelled = Robolectric.buildActivity(LoginActivity.class).setup();
        // A cancel delivered the same way also finishes the screen.
        cancelled.newIntent(new Intent().putExtra("activity_result", Activity.RESULT_CANCELED));
        assertTrue(cancelled.get().isFinishing());
    }

    @Test
    public void withoutAccountShowsTheMessageAndClearsThePreferences() {
        AccountManager accounts = AccountManager.get(harness.app);
        // Removes every provider account, leaving the app without one.
        for (Account account : accounts.getAccountsByType(ProviderHelper.ACCOUNT_TYPE)) {
            accounts.removeAccountExplicitly(account);
        }
        // Saves an address first, so the test can show the screen clears it.
        prefs.setServerAddress("http://old.example/");

        // setup() runs create, start and resume, where the missing account is found.
        Robolectric.buildActivity(LoginActivity.class).setup();

        assertEquals(harness.app.getString(R.string.csa_not_installed), ShadowToast.getTextOfLatestToast());
        // The preset server address is gone.
        assertNull(prefs.getServerUrl());
    }
}
