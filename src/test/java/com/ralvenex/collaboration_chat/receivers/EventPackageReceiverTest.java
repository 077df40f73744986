/*
 * Checks what happens when the package broadcast reports that the provider app was removed. The
 * running app must drop the login, delete the stored messages, and start the login screen as a
 * fresh task.
 */
package com.ralvenex.collaboration_chat.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.activities.LoginActivity;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventPackageReceiverTest {

    @Test
    public void removingTheProviderClearsTheLoginAndRestartsAtLogin() throws Exception {
        AppHarness harness = new AppHarness();
        CommonSharedPreferencesManager prefs = CommonSharedPreferencesManager.getInstance(harness.app);
        // A waiting message ensures startup stores something, so the later count of zero shows a
        // real deletion.
        harness.server.state().sendChatMessage(2, AppHarness.ME, "Could you look at bed 4?");
        harness.startApp();
        while (shadowOf(harness.app).getNextStartedActivity() != null) ;

        // The package: URI names the provider package whose removal the receiver reacts to.
        harness.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.ralvenex.unitecommonservicesapp")));
        // The condition never holds, so this only lets the receiver's work run before the checks.
        AppHarness.waitFor(() -> false);

        assertFalse(prefs.isLoggedIn());
        try (Realm realm = ChatRealmRepository.openRealm(harness.app)) {
            assertEquals(0, realm.where(Message.class).count());
        }
        Intent restart = shadowOf(harness.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // Masks the flags so only these two bits are compared; other flags on the intent do not
        // matter. Both must be set so the login screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        harness.server.stop();
    }
}
