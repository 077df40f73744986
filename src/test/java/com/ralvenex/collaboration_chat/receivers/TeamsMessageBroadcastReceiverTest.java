/*
 * Opens a team's chat screen and then pushes one team message through three states: new, recalled
 * and removed. After each push it checks both the open chat and the posted notification. The
 * notification's title is the sender, its text is the message, and its sub text is the team name.
 * A recall replaces the text in both places with the recalled-message string, and a removal clears
 * both.
 */
package com.ralvenex.collaboration_chat.receivers;

import static com.ralvenex.collaboration_chat.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.activities.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resources.StringResources;
import standin.server.Model;

/** Team messages pushed while the team chat is open (T 12/13, relayed by the conversation receiver). */
@RunWith(RobolectricTestRunner.class)
public class TeamsMessageBroadcastReceiverTest {
    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        // Enabled before startup so the conversation receiver's relay of team pushes reaches the
        // team receiver.
        harness.deliverExplicitBroadcastsAsAPhoneDoes();
        harness.startApp();
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    @Test
    public void teamMessageReachesOpenTeamChatIsNotifiedRecalledAndRemoved() throws Exception {
        // setup() runs the activity through create, start and resume, so the screen is visible and
        // listening before the push arrives.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(harness.app, ChatActivity.class).putExtra("teamId", "1").putExtra("teamName", "Ward 1")).setup();
        Activity chat = controller.get();
        Model.FeedMessage message = harness.server.state().sendFeedMessage(2, "1", Model.KIND_TEAM, "Handover at 3");
        harness.push("{\"T\":12,\"D\":{\"Id\":" + message.id + "}}");
        // The chat view and the notification update separately, so the wait holds until both have
        // the message.
        AppHarness.waitFor(() -> texts(chat).contains("Handover at 3") && !harness.notifications().isEmpty());
        assertTrue(texts(chat).contains("Handover at 3"));
        Notification shown = harness.notifications().get(0);
        assertEquals("Ben Cole", shadowOf(shown).getContentTitle());
        assertEquals("Handover at 3", shadowOf(shown).getContentText());
        assertEquals("Ward 1", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));

        // ST 3: the recalled message is notified again, with the recalled text.
        message.recalledTime = System.currentTimeMillis();
        // The server copy loses its text and gains a recall time, so the shown text must come from
        // the app's recalled-message string, not from the message.
        message.text = null;
        harness.push("{\"T\":12,\"D\":{\"Id\":" + message.id + ",\"ST\":3,\"Ids\":[" + message.id + "]}}");
        // Waits until the notification's text has changed; String.valueOf avoids a null compare
        // while the notification updates.
        AppHarness.waitFor(() -> !"Handover at 3".equals(String.valueOf(shadowOf(harness.notifications().get(0)).getContentText())));
        String recalled = harness.app.getString(StringResources.message_recalled);
        assertEquals(recalled, shadowOf(harness.notifications().get(0)).getContentText());
        assertTrue(texts(chat).contains(recalled));

        // ST 2: the message is gone, from the open chat and from the notifications.
        harness.push("{\"T\":12,\"D\":{\"Id\":" + message.id + ",\"ST\":2,\"Ids\":[" + message.id + "]}}");
        AppHarness.waitFor(() -> harness.notifications().isEmpty());
        assertTrue(harness.notifications().isEmpty());
        assertFalse(texts(chat).contains(recalled));
        // Takes the activity through pause, stop and destroy so it does not outlive the harness.
        controller.pause().stop().destroy();
    }
}
