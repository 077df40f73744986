/*
 * Feeds raw push payloads into the app and checks what each one leaves behind: stored messages and
 * groups in Realm, posted notifications, the badge-count broadcast, and local announcements. Each
 * payload's T field picks the kind of push. For some kinds, an ST field inside D picks the action,
 * and an Ids list names the messages it applies to. Every test first changes the server's state,
 * then pushes, then polls with waitFor until the app has fetched and applied the change. Setup
 * gives the user a location role for room 10, so feed syncs have a location to pull messages for.
 */
package com.ralvenex.collaboration_chat.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Model;
import standin.server.ServerState;

/** Message pushes as the identity provider relays them (T = type, D = details). */
@RunWith(RobolectricTestRunner.class)
public class ConversationMessageBroadcastReceiverTest {
    private AppHarness harness;
    private ServerState server;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        // Turned on before the app starts, so broadcasts the app sends to explicit components
        // during the tests reach their receivers.
        harness.deliverExplicitBroadcastsAsAPhoneDoes();
        server = harness.server.state();
        // A location role of the user: the feed sync finds room 10 through it.
        server.addLocation(10, "Room 10", 1, null);
        server.addRole(5, "Room 10 nurse", Model.ROLE_LOCATION, 1).locationIds.add(10);
        // Without this assignment the user has no location role, and the feed syncs below would
        // find no room.
        server.assignRole(5, AppHarness.ME);
        harness.startApp();
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    /**
     * Walks the app's sent broadcasts from newest to oldest and returns the count from the latest
     * badge update. It returns -1 when none was sent, which the waits treat as "not yet".
     */
    private int lastBadge() {
        List<Intent> sent = shadowOf(harness.app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    /**
     * Looks a message up by id in the local store; true means the app has fetched and kept it.
     */
    private boolean stored(int id) {
        return ChatRealmRepository.findMessageById(harness.app, id) != null;
    }

    @Test
    public void chatPushesStoreNotifyAndBadgeThenClearWhenReadElsewhere() throws Exception {
        Model.ChatMessage chat = server.sendChatMessage(2, AppHarness.ME, "Bed 4 needs you");
        // The push carries only the message id; the app must fetch the text and sender from the
        // server itself.
        harness.push("{\"T\":3,\"D\":{\"Id\":" + chat.id + "}}");
        // Storing, notifying and badging may finish in any order, so the wait holds until all
        // three are seen, with a badge of 1 for one unread chat.
        AppHarness.waitFor(() -> stored(chat.id) && !harness.notifications().isEmpty() && lastBadge() == 1);

        assertEquals("Bed 4 needs you", ChatRealmRepository.findMessageById(harness.app, chat.id).getText());
        assertEquals("Ben Cole", shadowOf(harness.notifications().get(0)).getContentTitle());
        assertEquals("Bed 4 needs you", shadowOf(harness.notifications().get(0)).getContentText());
        assertEquals(1, lastBadge());

        // Read on another device: the notification goes and the badge drops.
        chat.read = true;
        // The read flag is changed together with a newer lastModified on the server copy before
        // the same T 3 push is sent again.
        chat.lastModified++;
        harness.push("{\"T\":3,\"D\":{\"Id\":" + chat.id + "}}");
        AppHarness.waitFor(() -> harness.notifications().isEmpty() && lastBadge() == 0);
        assertTrue(harness.notifications().isEmpty());
        assertEquals(0, lastBadge());
    }

    @Test
    public void feedPushesStoreLocationTeamAndPatientMessagesAndDeleteRemovedOnes() throws Exception {
        // T 18: the feed is synced again, which stores the user's locations.
        int first = server.sendFeedMessage(2, "10", Model.KIND_LOCATION, "Room 10 is ready").id;
        harness.push("{\"T\":18,\"D\":{}}");
        AppHarness.waitFor(() -> stored(first));
        // The stored location name joins the room with the place it belongs to, rather than
        // keeping the bare room name.
        assertEquals("Room 10, Ward 1", ChatRealmRepository.findMessageById(harness.app, first).getLocationName());

        // Patient p-1 lies in room 10, so a message about the patient gets room 10's location name
        // as well as the patient's name.
        server.addPatient("p-1", "P-1", "Eva", "Lind", 10);
        int location = server.sendFeedMessage(2, "10", Model.KIND_LOCATION, "Room 10 again").id;
        int team = server.sendFeedMessage(2, "1", Model.KIND_TEAM, "Handover at 3").id;
        int patient = server.sendFeedMessage(2, "p-1", Model.KIND_PATIENT, "Eva asks for water").id;
        harness.push("{\"T\":12,\"D\":{\"Id\":" + location + "}}");
        // Team messages arrive as T 13 here while location and patient messages use T 12; both
        // forms must end up stored.
        harness.push("{\"T\":13,\"D\":{\"Id\":" + team + "}}");
        harness.push("{\"T\":12,\"D\":{\"Id\":" + patient + "}}");
        AppHarness.waitFor(() -> stored(location) && stored(team) && stored(patient));
        assertEquals("Room 10 again", ChatRealmRepository.findMessageById(harness.app, location).getText());
        // For a team message, the location-name field holds the team's name.
        assertEquals("Ward 1", ChatRealmRepository.findMessageById(harness.app, team).getLocationName());
        Message fromPatient = ChatRealmRepository.findMessageById(harness.app, patient);
        assertEquals(Arrays.asList("Eva Lind", "Room 10, Ward 1"),
                Arrays.asList(fromPatient.getPatientName(), fromPatient.getLocationName()));

        // ST 2: a message deleted on the server goes from the store too.
        harness.push("{\"T\":12,\"D\":{\"Id\":" + location + ",\"ST\":2,\"Ids\":[" + location + "]}}");
        AppHarness.waitFor(() -> !stored(location));
        // Only the id listed in Ids is removed; the message stored by the first sync stays.
        assertEquals(Arrays.asList(false, true), Arrays.asList(stored(location), stored(first)));
    }

    @Test
    public void aLaterFeedSyncKeepsTheStoredLocationsMessagesAndFetchesNewOnes() throws Exception {
        int first = server.sendFeedMessage(2, "10", Model.KIND_LOCATION, "Room 10 is ready").id;
        harness.push("{\"T\":18,\"D\":{}}");
        // The first sync has to finish before the second message is created, so the second can
        // only come from the later sync.
        AppHarness.waitFor(() -> stored(first));

        // Room 10 is stored now; the next sync still asks for its messages.
        int second = server.sendFeedMessage(2, "10", Model.KIND_LOCATION, "Room 10 again").id;
        harness.push("{\"T\":18,\"D\":{}}");
        AppHarness.waitFor(() -> stored(second));
        // The second sync adds the new message without dropping the one it already had.
        assertEquals(Arrays.asList(true, true), Arrays.asList(stored(first), stored(second)));
    }

    @Test
    public void groupPushesLoadNotifyMarkReadReloadAndRemove() throws Exception {
        // User 2 and the current user are both in the group, so a message from user 2 is one the
        // current user should be notified about.
        Model.Group night = server.addGroup("Night shift", false, Arrays.asList(2), Arrays.asList(AppHarness.ME));
        String group = night.groupId;
        Model.FeedMessage hello = server.sendGroupMessage(2, group, "Hello night shift");
        // ST 0 for a group not stored yet: the group and its messages are loaded and notified.
        harness.push("{\"T\":20,\"D\":{\"ST\":0,\"GId\":\"" + group + "\",\"Ids\":[" + hello.id + "]}}");
        AppHarness.waitFor(() -> ChatRealmRepository.findGroupById(harness.app, group) != null
                && stored(hello.id) && !harness.notifications().isEmpty());
        assertEquals("Hello night shift", shadowOf(harness.notifications().get(0)).getContentText());

        // ST 1: read on another device, so its notification goes.
        hello.readBy.put(AppHarness.ME, System.currentTimeMillis());
        harness.push("{\"T\":20,\"D\":{\"ST\":1,\"GId\":\"" + group + "\",\"Ids\":[" + hello.id + "]}}");
        AppHarness.waitFor(() -> harness.notifications().isEmpty());
        assertTrue(harness.notifications().isEmpty());

        // ST 4: the group changed; it is loaded again.
        night.name = "Night shift B";
        harness.push("{\"T\":20,\"D\":{\"ST\":4,\"GId\":\"" + group + "\"}}");
        AppHarness.waitFor(() -> "Night shift B".equals(ChatRealmRepository.findGroupById(harness.app, group).getName()));
        assertEquals("Night shift B", ChatRealmRepository.findGroupById(harness.app, group).getName());

        // ST 0 for a known group loads the listed ids; ST 2 removes them, all of them.
        int second = server.sendGroupMessage(2, group, "Coffee?").id;
        int third = server.sendGroupMessage(2, group, "Bed 7 rang").id;
        harness.push("{\"T\":20,\"D\":{\"ST\":0,\"GId\":\"" + group + "\",\"Ids\":[" + second + "," + third + "]}}");
        AppHarness.waitFor(() -> stored(second) && stored(third));
        assertTrue(stored(third));
        harness.push("{\"T\":20,\"D\":{\"ST\":2,\"GId\":\"" + group + "\",\"Ids\":[" + second + "," + third + "]}}");
        AppHarness.waitFor(() -> !stored(second) && !stored(third));
        // Only the listed ids go; the first group message, which was not listed, stays.
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(stored(second), stored(third), stored(hello.id)));

        // ST 6: the user left the group; it goes with its messages and notification.
        harness.push("{\"T\":20,\"D\":{\"ST\":6,\"GId\":\"" + group + "\"}}");
        AppHarness.waitFor(() -> ChatRealmRepository.findGroupById(harness.app, group) == null);
        // Leaving the group removes the group record and also its older message that was never
        // listed in any Ids.
        assertEquals(Arrays.asList(null, false), Arrays.asList(ChatRealmRepository.findGroupById(harness.app, group), stored(hello.id)));
        assertTrue(harness.notifications().isEmpty());
    }

    @Test
    public void compositionChangeIsAnnouncedAndResyncsFeedsAndTeamSubscriptions() throws Exception {
        // The receiver is registered before the push so the announcement cannot be missed; the
        // list collects each action it sees.
        List<String> announced = new ArrayList<>();
        LocalBroadcastManager.getInstance(harness.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getAction());
            }
        }, new IntentFilter("com.ralvenex.collaborate.user_composition_changed"));
        int id = server.sendFeedMessage(2, "10", Model.KIND_LOCATION, "Room 10 is ready").id;
        harness.push("{\"T\":6,\"D\":{}}");
        // The wait also requires exactly one Subscribe request, which shows team subscriptions are
        // redone once for this push.
        AppHarness.waitFor(() -> stored(id) && harness.server.requestCount("MessageFeedService.svc/Subscribe") == 1);

        assertEquals(Arrays.asList("com.ralvenex.collaborate.user_composition_changed"), announced);
        assertTrue(stored(id));
        assertEquals(1, harness.server.requestCount("MessageFeedService.svc/Subscribe"));
    }

    @Test
    public void refreshesDropWhatTheServerNoLongerHasAndFetchTheNewMessage() throws Exception {
        Model.ChatMessage chat = server.sendChatMessage(2, AppHarness.ME, "Bed 4 needs you");
        Model.FeedMessage feed = server.sendFeedMessage(2, "10", Model.KIND_LOCATION, "Room 10 is ready");
        harness.push("{\"T\":3,\"D\":{\"Id\":" + chat.id + "}}");
        harness.push("{\"T\":18,\"D\":{}}");
        AppHarness.waitFor(() -> stored(chat.id) && stored(feed.id));

        // Hiding both messages for the user on the server is what the refresh should pick up as
        // removals.
        chat.hiddenFor.add(AppHarness.ME);
        feed.hiddenFor.add(AppHarness.ME);
        // The package is set so the broadcast is delivered only inside this app.
        harness.app.sendBroadcast(new Intent("com.ralvenex.unitecommonservicesapp.refresh_conversations")
                .setPackage(harness.app.getPackageName()));
        // Runs the main looper forward so the receiver's queued work starts before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHarness.waitFor(() -> !stored(chat.id) && !stored(feed.id));
        assertEquals(Arrays.asList(false, false), Arrays.asList(stored(chat.id), stored(feed.id)));

        // A feed message sent from a chat screen of the app is fetched at once.
        int sent = server.sendFeedMessage(AppHarness.ME, "10", Model.KIND_LOCATION, "On my way").id;
        // Sent straight to this receiver with the id of the new message, so the app fetches that
        // one message instead of waiting for a full sync.
        harness.app.sendBroadcast(new Intent("com.ralvenex.unitecommonservicesapp.message")
                .setComponent(new ComponentName(harness.app, ConversationMessageBroadcastReceiver.class))
                .putExtra("refreshPatientChats", true).putExtra("newMessageIdInPatientChat", sent));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHarness.waitFor(() -> stored(sent));
        assertTrue(stored(sent));
    }
}
