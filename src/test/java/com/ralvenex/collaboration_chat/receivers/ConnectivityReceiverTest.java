/*
 * Checks that a connectivity-change broadcast makes the running app sync chats again. A message is
 * put on the server only after startup has settled, so the only way it can reach the local Realm
 * store is the refresh that the broadcast triggers.
 */
package com.ralvenex.collaboration_chat.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    /**
     * Counts stored messages with this exact text, opening a Realm instance per call and closing
     * it through try-with-resources.
     */
    private static long stored(AppHarness harness, String text) {
        try (Realm realm = ChatRealmRepository.openRealm(harness.app)) {
            return realm.where(Message.class).equalTo("mText", text).count();
        }
    }

    @Test
    public void connectionBackRefreshesTheChatsOnScreen() throws Exception {
        AppHarness harness = new AppHarness();
        harness.startApp();
        // The condition never holds, so this only lets the startup sync run out before the new
        // message exists on the server.
        AppHarness.waitFor(() -> false);
        harness.server.state().sendChatMessage(2, AppHarness.ME, "Back online?");

        harness.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.waitFor(() -> stored(harness, "Back online?") > 0);

        // Exactly one copy is expected: the refresh must not store the same message twice.
        assertEquals(1, stored(harness, "Back online?"));
        harness.server.stop();
    }
}
