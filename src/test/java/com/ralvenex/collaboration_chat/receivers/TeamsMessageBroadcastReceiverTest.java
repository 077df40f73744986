package com.ralvenex.collaboration_chat.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import app.resources.StringResources;
import standin.identity.IdentityProviderStandIn;
import standin.server.Model;

/** Team messages pushed while the team chat is open (T 12/13, relayed by the conversation receiver). */
@RunWith(RobolectricTestRunner.class)
public class TeamsMessageBroadcastReceiverTest {
    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        // The record of notified messages outlives a test.
        UiUtils.cancelAllNotifications(harness.app);
        deliverExplicitBroadcastsAsAPhoneDoes();
        harness.startApp();
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    /**
     * Robolectric hands an explicit broadcast also to every receiver whose filter takes its action;
     * a phone hands it to the named component only. The relay to TeamsMessageBroadcastReceiver would
     * so come back to the conversation receiver again and again: here it takes what a phone gives it.
     */
    private void deliverExplicitBroadcastsAsAPhoneDoes() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(harness.app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ConversationMessageBroadcastReceiver) {
                wrapper.broadcastReceiver = new ConversationMessageBroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getComponent() == null || intent.getComponent().getClassName()
                                .equals(ConversationMessageBroadcastReceiver.class.getName())) {
                            super.onReceive(context, intent);
                        }
                    }
                };
            }
        }
    }

    /** Sends the push as the identity provider does and lets the receivers' delays (200 ms each) pass. */
    private void push(String details) {
        IdentityProviderStandIn.sendMessagePush(harness.app, details);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) harness.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void teamMessageReachesOpenTeamChatIsNotifiedRecalledAndRemoved() throws Exception {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(harness.app, ChatActivity.class).putExtra("teamId", "1").putExtra("teamName", "Ward 1")).setup();
        Activity chat = controller.get();
        Model.FeedMessage message = harness.server.state().sendFeedMessage(2, "1", Model.KIND_TEAM, "Handover at 3");
        push("{\"T\":12,\"D\":{\"Id\":" + message.id + "}}");
        AppHarness.waitFor(() -> texts(chat).contains("Handover at 3") && !notifications().isEmpty());
        assertTrue(texts(chat).contains("Handover at 3"));
        Notification shown = notifications().get(0);
        assertEquals("Ben Cole", shadowOf(shown).getContentTitle());
        assertEquals("Handover at 3", shadowOf(shown).getContentText());
        assertEquals("Ward 1", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));

        // ST 3: the recalled message is notified again, with the recalled text.
        message.recalledTime = System.currentTimeMillis();
        message.text = null;
        push("{\"T\":12,\"D\":{\"Id\":" + message.id + ",\"ST\":3,\"Ids\":[" + message.id + "]}}");
        AppHarness.waitFor(() -> !"Handover at 3".equals(String.valueOf(shadowOf(notifications().get(0)).getContentText())));
        String recalled = harness.app.getString(StringResources.message_recalled);
        assertEquals(recalled, shadowOf(notifications().get(0)).getContentText());
        assertTrue(texts(chat).contains(recalled));

        // ST 2: the message is gone, from the open chat and from the notifications.
        push("{\"T\":12,\"D\":{\"Id\":" + message.id + ",\"ST\":2,\"Ids\":[" + message.id + "]}}");
        AppHarness.waitFor(() -> notifications().isEmpty());
        assertTrue(notifications().isEmpty());
        assertFalse(texts(chat).contains(recalled));
        controller.pause().stop().destroy();
    }

    private static List<String> texts(Activity activity) {
        return AppHarness.visibleTexts(activity.getWindow().getDecorView());
    }
}
