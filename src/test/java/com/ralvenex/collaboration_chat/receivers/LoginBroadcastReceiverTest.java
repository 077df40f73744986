/*
 * Sends login and logout broadcasts to the app as the identity provider would and checks the
 * effects. A login stores the session and user id, announces the login locally, syncs the chat
 * waiting on the server, and then announces that sync. A logout clears the stored login, messages
 * and notifications, announces itself, and sends the open chats screen to login. Local listeners
 * are registered before each broadcast, and the message count before and after shows the store
 * being filled or emptied.
 */
package com.ralvenex.collaboration_chat.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.activities.ChatsActivity;
import com.ralvenex.collaboration_chat.activities.LoginActivity;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.identity.IdentityProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginBroadcastReceiverTest {
    private AppHarness harness;
    private CommonSharedPreferencesManager prefs;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        prefs = CommonSharedPreferencesManager.getInstance(harness.app);
        // One message waits on the server, so a login sync has something to store and a logout has
        // something to delete.
        harness.server.state().sendChatMessage(2, AppHarness.ME, "Could you look at bed 4?");
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    /**
     * Counts stored copies of the one seeded message, closing the Realm instance after each count.
     */
    private long messages() {
        try (Realm realm = ChatRealmRepository.openRealm(harness.app)) {
            return realm.where(Message.class).equalTo("mText", "Could you look at bed 4?").count();
        }
    }

    /**
     * The returned list fills up as matching local broadcasts arrive, so it must be created before
     * the action it should observe.
     */
    private List<String> localBroadcasts(String action) {
        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(harness.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return received;
    }

    @Test
    public void loginSavesTheSessionTellsTheScreensAndSyncsTheChats() throws Exception {
        List<String> loggedIn = localBroadcasts("com.ralvenex.collaborate.user_logged_in");
        List<String> synced = localBroadcasts("messagesRetrievedInLoginBroadcast");

        IdentityProviderStandIn.sendLogin(harness.app);
        // Lets the main looper deliver the login broadcast and start its work before the wait
        // polls for the sync announcement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppHarness.waitFor(() -> !synced.isEmpty());

        assertEquals("session-1", prefs.getSessionId());
        assertEquals(AppHarness.ME, prefs.getUserId());
        assertEquals(1, loggedIn.size());
        assertEquals(1, messages());
        // Each announcement is expected exactly once; a second one would show up as a size of 2.
        assertEquals(1, synced.size());
    }

    @Test
    public void logoutClearsEverythingAndTheOpenChatsGoToLogin() throws Exception {
        Activity chats = harness.startApp();
        AppHarness.waitFor(() -> messages() > 0);
        NotificationManager notifications = harness.app.getSystemService(NotificationManager.class);
        // A posted notification gives the logout something to cancel.
        notifications.notify(2, new Notification());
        List<String> loggedOut = localBroadcasts("com.ralvenex.collaborate.user_logged_out");

        IdentityProviderStandIn.sendLogout(harness.app);
        // The condition never holds, so this only lets the logout work run before the checks.
        AppHarness.waitFor(() -> false);

        assertTrue(chats instanceof ChatsActivity);
        assertFalse(prefs.isLoggedIn());
        assertEquals(0, messages());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(1, loggedOut.size());
        // The chats screen itself starts the login activity, which shows that open screens react
        // to the logout.
        assertEquals(LoginActivity.class.getName(), shadowOf(chats).getNextStartedActivity().getComponent().getClassName());
    }
}
