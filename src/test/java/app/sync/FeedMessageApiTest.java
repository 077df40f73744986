/*
 * Drives FeedMessageApi against the collaboration server started by AppHarness and checks what the
 * server stores and what the listeners hear. Each test builds a fresh harness, signs the app in
 * through startApp and stops the server afterwards. Answers arrive on the server's threads, so
 * every step polls with AppHarness.waitFor before it asserts. The shared events list records
 * listener calls in the order they arrive, and the assertions read it by index.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.chat.callbacks.FeedListener;
import app.chat.callbacks.MessageBatchListener;
import app.chat.callbacks.MessageListListener;
import standin.server.Model;

/** The feed requests against the collaboration server: subscriptions, sending, reading back, errors. */
@RunWith(RobolectricTestRunner.class)
public class FeedMessageApiTest {
    private AppHarness harness;
    private Context context;
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        context = harness.app;
        // Runs the launcher flow through to the chats screen, which saves the token that the API
        // calls send.
        harness.startApp();
    }

    @After
    public void tearDown() {
        // Each harness starts its own server, so stopping it here frees it before the next test.
        harness.server.stop();
    }

    private List<Subscription> loadSubscriptions() throws InterruptedException {
        List<Subscription> loaded = new ArrayList<>();
        // A one-element array, because the anonymous listener can change captured state only
        // through a reference.
        boolean[] done = {false};
        new SubscriptionsLoader(context, new MessageListListener() {
            @Override
            public void onLoaded(List list) {
                loaded.addAll(list);
                done[0] = true;
            }

            @Override
            public void onEmpty() {
                // With no subscriptions the wait also ends, and an empty list is returned.
                done[0] = true;
            }
        }).loadSubscriptions();
        // Returns once done is set, or after 200 polls of 25 ms (about five seconds); after a
        // timeout, loaded may be incomplete.
        AppHarness.waitFor(() -> done[0]);
        return loaded;
    }

    @Test
    public void aConflictReloadsTheSubscriptionsAndSubscribesWithTheReloadedList() throws Exception {
        // The server holds a persistent subscription the app has not heard of yet.
        harness.server.state().addSubscription(AppHarness.ME, Model.KIND_LOCATION, "10", true, false);
        // Subscribes with an empty list and a set holding team "1". The persistent location
        // subscription the server already holds makes this request conflict.
        new FeedMessageApi(context).subscribeToEntities(new ArrayList<>(), new HashSet<>(Collections.singletonList("1")),
                Model.KIND_TEAM, null);
        // The second Subscribe request is the retry made after the reload. If it never came, the
        // wait would run out after about five seconds.
        AppHarness.waitFor(() -> harness.server.requestCount("MessageFeedService.svc/Subscribe") >= 2);

        // Exactly two requests, so the retry is not repeated.
        assertEquals(2, harness.server.requestCount("MessageFeedService.svc/Subscribe"));
        // The stored set keeps the server's location subscription and adds team "1", so the retry
        // sent the reloaded list plus the new entity.
        assertEquals(new HashSet<>(Arrays.asList(new Subscription(Model.KIND_LOCATION, "10", true, false),
                new Subscription(Model.KIND_TEAM, "1", false, false))), new HashSet<>(loadSubscriptions()));
    }

    private FeedMessageApi api() {
        return new FeedMessageApi(new MessageBatchListener() {
            @Override
            public void onBatchStart() {
                // onBatchStart writes the marker "failed"; the error test expects one marker per
                // rejected send.
                events.add("failed");
            }

            @Override
            public void onBatchEnd() {
            }

            @Override
            public void onBatchLoaded(List messages) {
                // A loaded feed is stored as one event holding the whole list.
                events.add(messages);
            }
        }, new FeedListener() {
            @Override
            public void onSendSucceeded(FeedMessage sent) {
                events.add(sent);
            }

            @Override
            public void onSendFailed() {
                events.add("send failed");
            }

            @Override
            public void onMessagePending(FeedMessage message) {
            }
        }, context);
    }

    @Test
    public void aSentTeamMessageIsReadBackAsOwnBesideTheOthers() throws Exception {
        // User 2 posts first, so the feed read back has that message before the app's own.
        harness.server.state().sendFeedMessage(2, "1", Model.KIND_TEAM, "Handover at 3");
        api().sendMessage("1", "On my way", Model.KIND_TEAM, null, null, null, null, null, null, null);
        // The send's success callback is the first event.
        AppHarness.waitFor(() -> !events.isEmpty());
        assertEquals("On my way", ((FeedMessage) events.get(0)).getText());

        api().loadEntityFeed("1", Model.KIND_TEAM, true, true);
        AppHarness.waitFor(() -> events.size() == 2);
        List<String> read = new ArrayList<>();
        // events.get(1) is the list from onBatchLoaded.
        for (FeedMessage message : (List<FeedMessage>) events.get(1)) {
            read.add(message.getText() + " " + message.getType() + " " + message.isDelivered());
        }
        // Each entry is text, type and delivered flag. The other user's message has type 0 and no
        // flag; the own message has type 1 and is delivered.
        assertEquals(Arrays.asList("Handover at 3 0 null", "On my way 1 true"), read);
    }

    @Test
    public void errorAnswersAreToldToTheUserByTheirCode() throws Exception {
        // A group whose lists hold users 2 and 3 but not the signed-in user 1.
        String others = harness.server.state().addGroup("Night shift", false, Arrays.asList(2), Arrays.asList(3)).groupId;
        api().sendMessage(others, "Hello", Model.KIND_GROUP, null, null, null, null, null, null, null);
        AppHarness.waitFor(() -> !events.isEmpty());
        // The refusal adds one "failed" marker and no "send failed" entry.
        assertEquals(Arrays.asList("failed"), events);
        // The toast text the app shows for the server's answer to this refusal.
        assertEquals("You are not allowed to do this.", ShadowToast.getTextOfLatestToast());

        api().sendMessage("no-such-group", "Hello", Model.KIND_GROUP, null, null, null, null, null, null, null);
        AppHarness.waitFor(() -> events.size() == 2);
        assertEquals(Arrays.asList("failed", "failed"), events);
        // An unknown group gets the general message instead.
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
