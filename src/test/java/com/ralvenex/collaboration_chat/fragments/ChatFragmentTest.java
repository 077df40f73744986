/*
 * Tests the team chat screen, opened by tapping the first team tile on the chats screen, against
 * the harness's server. Tests seed feed messages and then check the list, sending, pushed updates,
 * read marks, recall, the refused large recording, and the suite's active and loading signals.
 * waitUntil is given whole blocks of assertions, so each block describes the end state being
 * waited for. Sent messages are read back from the server's stored feedMessages map.
 */
package com.ralvenex.collaboration_chat.fragments;

import static com.ralvenex.collaboration_chat.AppHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppEvent;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppEventBus;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateChange;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.Model;
import standin.server.Model.FeedMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
    }

    @After
    public void tearDown() throws Exception {
        harness.server.stop();
        // This test's screens stay open: later tests' data must not reach their lists.
        AppHarness.unhookScreens();
    }

    @Test
    public void teamFeedFromItsTileLoadsReadsSendsUpdatesAndRecalls() throws Exception {
        // Sender 2 writes to entity "1" as a team message, and this is the team the first tile
        // opens.
        FeedMessage hello = harness.server.state().sendFeedMessage(2, "1", Model.KIND_TEAM, "Team hello");
        FragmentActivity chat = openTeamChat();
        AppHarness.waitUntil(() -> {
            List<String> texts = AppHarness.visibleTexts(chat.getWindow().getDecorView());
            assertTrue(texts.contains("Ward 1 team chat"));
            assertTrue(texts.contains("Team hello"));
        });

        ((EditText) chat.findViewById(R.id.new_message)).setText("Team reply");
        // The sent text must become the newest message stored on the server, with the team id 1 as
        // its entity.
        chat.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> assertEquals("Team reply", last(feedMessages()).text));
        FeedMessage sent = last(feedMessages());
        assertEquals("1", sent.entityId);

        // The message is stored on the server first. The broadcast then carries only its id, so
        // the screen has to fetch the message to show it.
        FeedMessage live = harness.server.state().sendFeedMessage(3, "1", Model.KIND_TEAM, "Live one");
        chat.sendBroadcast(new Intent("com.ralvenex.unitecommonservicesapp.message").setPackage(chat.getPackageName())
                .putExtra("com.ralvenex.unitecommonservicesapp.message_details", "{\"T\":12,\"D\":{\"Id\":" + live.id + "}}"));
        AppHarness.waitUntil(() -> {
            assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Live one"));
            // The list scrolls to the new row; the rows shown then are read.
            assertTrue(live.readBy.containsKey(AppHarness.ME));
            assertTrue(hello.readBy.containsKey(AppHarness.ME));
        });

        RecyclerView list = chat.findViewById(R.id.messages_list);
        // Child 1 is the reply sent above, between "Team hello" and "Live one". A long press on
        // its bubble opens the message menu.
        list.getChildAt(1).findViewById(R.id.bubble_layout).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ArrayList<View> recall = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(recall, "Recall message", View.FIND_VIEWS_WITH_TEXT);
        recall.get(0).performClick();
        // The recall is confirmed in the follow-up dialog. The server then gets a non-zero recall
        // time and the row shows the recalled marker.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHarness.waitUntil(() -> {
            assertTrue(sent.recalledTime != 0);
            assertTrue(list.getChildAt(1).findViewById(R.id.message_recalled).isShown());
        });
    }

    @Test
    public void aMessageFromASenderTheServerNoLongerHasIsShown() throws Exception {
        // No user 99 is added to the server, yet the message must still appear in the list.
        harness.server.state().sendFeedMessage(99, "1", Model.KIND_TEAM, "From a removed account");
        FragmentActivity chat = openTeamChat();
        AppHarness.waitUntil(() -> assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView())
                .contains("From a removed account")));
    }

    @Test
    public void recordingOverTenMegabytesIsRefused() throws Exception {
        shadowOf(harness.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity chat = openTeamChat();
        chat.findViewById(R.id.attachments_messages_button).performClick();
        settle();
        // The attachment options sheet is a DialogFragment found by its tag, and its options are
        // found by label.
        DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("BottomSheetTag");
        ArrayList<View> option = new ArrayList<>();
        sheet.getDialog().getWindow().getDecorView().findViewsWithText(option, "Record audio", View.FIND_VIEWS_WITH_TEXT);
        option.get(0).performClick();
        Intent recorder = shadowOf(chat).getNextStartedActivityForResult().intent;
        File file = new File(chat.getCacheDir(), "voice.m4a");
        // A 9 MiB file of zero bytes is returned as the recording, and the screen must refuse it
        // with the file-size toast.
        Files.write(file.toPath(), new byte[9 * 1024 * 1024]);
        shadowOf(chat).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().putExtra("Attachment", file.getPath()).putExtra("attachment_type", "audio/mp4"));
        settle();
        // When refused, no attachment is kept, so the attachment area stays hidden.
        assertFalse(chat.findViewById(R.id.attached_files_layout).isShown());
        assertEquals(chat.getString(R.string.file_size_exceeded), ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.new_message)).setText("Voice note follows");
        chat.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> assertEquals("Voice note follows", last(feedMessages()).text));
        // The text is sent on its own, so the stored message has no attachment data.
        assertEquals(null, last(feedMessages()).attachmentBase64);
    }

    @Test
    public void theSuiteMakingTheChatActiveMarksItsMessagesReadAndItsLoadingStateShowsTheScreen() throws Exception {
        FeedMessage hello = harness.server.state().sendFeedMessage(2, "1", Model.KIND_TEAM, "Team hello");
        FragmentActivity chat = openTeamChat();
        AppHarness.waitUntil(() -> assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Team hello")));
        settle();
        // Showing a message does not mark it read while the suite has not made the chat active.
        assertFalse(hello.readBy.containsKey(AppHarness.ME));
        AppEventBus.instance.getObservable().notifyObservers(new AppEvent(true));
        AppHarness.waitUntil(() -> assertTrue(hello.readBy.containsKey(AppHarness.ME)));
        // Inactive again, so this screen, left open, marks nothing in later tests.
        AppEventBus.instance.getObservable().notifyObservers(new AppEvent(false));

        // A loading change built with false hides the fragments container, and true shows it
        // again.
        LoadingStateNotifier.Companion.getInstance().notifyObservers(new LoadingStateChange(false));
        assertFalse(chat.findViewById(R.id.fragments_container).isShown());
        LoadingStateNotifier.Companion.getInstance().notifyObservers(new LoadingStateChange(true));
        assertTrue(chat.findViewById(R.id.fragments_container).isShown());
    }

    /** Logs in and taps the team's tile on the chats screen. */
    private FragmentActivity openTeamChat() throws Exception {
        Activity chats = harness.startApp();
        RecyclerView teams = chats.findViewById(R.id.teams);
        // Team tiles arrive after the app starts, so the test waits for one before tapping.
        AppHarness.waitFor(() -> teams.getChildCount() > 0);
        teams.getChildAt(0).performClick();
        // The tile click only records an intent in the shadow, so the chat screen is launched from
        // it here.
        FragmentActivity chat = (FragmentActivity) AppHarness.launch(shadowOf(chats).getNextStartedActivity());
        settle();
        return chat;
    }

    private Map<Integer, FeedMessage> feedMessages() {
        return harness.stored("feedMessages");
    }

    private static <T> T last(Map<Integer, T> map) {
        // Relies on the map's value order putting the newest message last. An empty map makes
        // get(-1) throw.
        return new ArrayList<>(map.values()).get(map.size() - 1);
    }
}
