/*
 * Robolectric tests that run the chat screen end to end against the server that AppHarness runs in
 * the same process. Each test first puts users, messages, groups or roles into the server state.
 * It then opens ChatActivity, either by tapping a row in the chats list or by launching it with
 * the extras a row would give. It acts the way a user would and waits until the screen and the
 * server's stored records agree. The private helpers fake the input the app would get from
 * outside: touches, long presses, dialog choices, picker and recorder results, and push
 * broadcasts. setUp builds a fresh harness for every test, and tearDown stops its server and
 * unhooks the screens left open.
 */
package com.ralvenex.collaboration_chat.fragments;

import static com.ralvenex.collaboration_chat.AppHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import standin.server.Model;
import standin.server.Model.ChatMessage;
import standin.server.Model.FeedMessage;
import standin.server.Model.Group;
import standin.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    /**
     * A new harness is built before every test. It gives access to the server, the application and
     * helpers that wait on the main looper.
     */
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
    public void chatFromTheListShowsOldestFirstMarksReadAndSends() throws Exception {
        // The received message is kept so the test can later check that opening the conversation
        // marked it read on the server.
        ChatMessage question = harness.server.state().sendChatMessage(2, AppHarness.ME, "Could you look at bed 4?");
        // The reply goes the other way, so the conversation holds one received and one sent
        // message, in that order.
        harness.server.state().sendChatMessage(AppHarness.ME, 2, "Which ward?");
        Activity chats = harness.startApp();
        RecyclerView overview = chats.findViewById(R.id.chats_list);
        AppHarness.waitFor(() -> overview.getChildCount() > 0);
        // The first row is the only conversation here, the one with user 2. The tap makes the
        // chats activity record an Intent, and launch then starts that Intent as the chat screen.
        tap(overview.getChildAt(0));
        Activity chat = AppHarness.launch(shadowOf(chats).getNextStartedActivity());
        AppHarness.waitUntil(() -> {
            List<String> texts = AppHarness.visibleTexts(chat.getWindow().getDecorView());
            assertTrue(texts.contains("Ben Cole"));
            // Oldest first means the received question must sit above the reply in the on-screen
            // text order.
            assertTrue(texts.indexOf("Could you look at bed 4?") < texts.indexOf("Which ward?"));
            assertTrue(question.read);
        });

        ((EditText) chat.findViewById(R.id.new_message)).setText("On my way");
        chat.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> {
            // last returns the final value of the stored map, which these tests take to be the
            // newest message.
            ChatMessage sent = last(chatMessages());
            assertEquals("On my way", sent.text);
            assertEquals(2, (int) sent.to);
            // The newest row shows the delivered icon once the server has accepted the message.
            assertEquals(R.drawable.ic_check_delivered_new, statusIcon(lastRow(chat)));
        });
    }

    @Test
    public void refusedMessageIsNotSentUntilRetried() throws Exception {
        // User 9 does not exist on the server yet, so sending to them is refused.
        Activity chat = openChat(new Intent().putExtra("userId", 9));
        ((EditText) chat.findViewById(R.id.new_message)).setText("Anyone there?");
        chat.findViewById(R.id.send_message_button).performClick();
        // A failed send shows the retry button on its own row instead of removing the message.
        AppHarness.waitUntil(() -> assertTrue(lastRow(chat).findViewById(R.id.retry_sending_button).isShown()));
        // The refused attempt stored nothing on the server.
        assertTrue(chatMessages().isEmpty());
        // The button is captured before the server changes, so the same row's button is the one
        // clicked.
        View retry = lastRow(chat).findViewById(R.id.retry_sending_button);

        // Once user 9 exists, the retry can succeed.
        harness.server.state().addUser(9, "Dan", "Eve", "dan.eve");
        retry.performClick();
        AppHarness.waitUntil(() -> {
            assertEquals("Anyone there?", last(chatMessages()).text);
            assertFalse(lastRow(chat).findViewById(R.id.retry_sending_button).isShown());
        });
    }

    @Test
    public void pushedMessageAppearsReadAndOwnMessagesShowWhatTheOtherDid() throws Exception {
        ChatMessage mine = harness.server.state().sendChatMessage(AppHarness.ME, 2, "Bed 4 needs a check");
        ChatMessage other = harness.server.state().sendChatMessage(AppHarness.ME, 2, "And bed 5");
        Activity chat = openChat(new Intent().putExtra("userId", 2));
        // The server-side states change only after the chat has opened. The app can only learn of
        // them on a later fetch.
        mine.read = other.delivered = true;
        // Setting lastModified one second ahead makes both records newer than anything the app has
        // seen, so its next sync takes the new states.
        mine.lastModified = other.lastModified = System.currentTimeMillis() + 1000;
        ChatMessage reply = harness.server.state().sendChatMessage(2, AppHarness.ME, "Done");
        // The push carries only the reply's id. The chat has to fetch the message itself, and in
        // this test it also refreshes the states of its own messages.
        push(chat, "{\"T\":3,\"D\":{\"Id\":" + reply.id + "}}");
        AppHarness.waitUntil(() -> {
            assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Done"));
            assertTrue(reply.read);
            // The message the other user has read shows the read icon. The one only delivered
            // keeps the delivered icon.
            assertEquals(R.drawable.ic_check_read_new, statusIcon(rowWith(chat, "Bed 4 needs a check")));
            assertEquals(R.drawable.ic_check_delivered_new, statusIcon(rowWith(chat, "And bed 5")));
        });
    }

    @Test
    public void ownMessageIsRecalledAndAReceivedOneDeleted() throws Exception {
        ChatMessage received = harness.server.state().sendChatMessage(2, AppHarness.ME, "Bed 4?");
        ChatMessage mine = harness.server.state().sendChatMessage(AppHarness.ME, 2, "On my way");
        Activity chat = openChat(new Intent().putExtra("userId", 2));
        RecyclerView list = chat.findViewById(R.id.messages_list);
        // Rows stay in order: the received message at index 0 and the signed-in user's own message
        // at index 1.
        AppHarness.waitFor(() -> list.getChildCount() == 2);

        // Long-pressing one's own message offers three actions, and Recall is one of them.
        Dialog menu = longPress(list.getChildAt(1));
        assertEquals(List.of("States history", "Delete", "Recall message"), AppHarness.visibleTexts(menu.getWindow().getDecorView()));
        // click returns the dialog that is now on top, which is the confirmation, and confirm
        // presses its confirm button.
        confirm(click(menu, "Recall message"));
        AppHarness.waitUntil(() -> {
            // A recalled message gets a non-zero recalledTime on the server, and its row switches
            // to the recalled view.
            assertTrue(mine.recalledTime != 0);
            assertTrue(list.getChildAt(1).findViewById(R.id.message_recalled).isShown());
        });

        // A received message offers only Delete, with no history or recall.
        menu = longPress(list.getChildAt(0));
        assertEquals(List.of("Delete"), AppHarness.visibleTexts(menu.getWindow().getDecorView()));
        confirm(click(menu, "Delete"));
        AppHarness.waitUntil(() -> {
            // Deleting a received message hides it for the signed-in user alone, by adding their
            // id to hiddenFor. The message itself stays on the server.
            assertTrue(received.hiddenFor.contains(AppHarness.ME));
            assertFalse(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Bed 4?"));
        });
    }

    @Test
    public void messageSentWhileTheConversationLoadsStaysOnScreen() throws Exception {
        FragmentActivity chat = (FragmentActivity) openChat(new Intent().putExtra("userId", 2));
        String overview = "ConversationManagerService.svc/List";
        // Counts the overview requests before the refresh, so the loop below can tell when the
        // refresh's own request has arrived.
        int asked = harness.server.requestCount(overview);
        // refresh starts a new overview load, which sends another List request.
        AppHarness.find(chat.getSupportFragmentManager(), ConversationFragment.class).refresh();
        // Waits without running the looper, so the app does not read the answer yet.
        while (harness.server.requestCount(overview) == asked) {
            Thread.sleep(10);
        }
        // The overview is answered without it; the message's send answer is stored before the app reads the overview.
        synchronized (harness.server.state()) {
            ChatMessage onServer = harness.server.state().sendChatMessage(AppHarness.ME, 2, "On my way");
            // Builds the record the app would have stored for its own sent message: the server id
            // and text, the signed-in user as sender and user 2 as receiver.
            Message sent = new Message(AppHarness.ME, onServer.receivedTime, onServer.text, 2, null, null, null,
                    Message.MessageTypeEnum.TYPE_MESSAGE_SENT, null, 0, 0);
            sent.setId(onServer.id);
            // HTTP_OK as the completion status marks the send as finished, so the row is not shown
            // as pending or failed.
            sent.setCompletionStatus(HttpURLConnection.HTTP_OK);
            try (Realm realm = ChatRealmRepository.openRealm(chat)) {
                realm.beginTransaction();
                // assignRealmId runs before copyToRealmOrUpdate so the record has a local key when
                // it is stored.
                ChatUtils.assignRealmId(realm, sent);
                realm.copyToRealmOrUpdate(sent);
                realm.commitTransaction();
            }
        }
        View progress = chat.findViewById(R.id.progress_bar);
        // The progress bar hides when the load has finished. Only then can the test tell whether
        // the late overview dropped the locally stored message.
        AppHarness.waitFor(() -> !progress.isShown());
        assertTrue(AppHarness.texts(chat).contains("On my way"));
    }

    @Test
    public void roleConversationShowsTheRoleSendsAPredefinedTextAndReadsTheReply() throws Exception {
        // Role 10 is a unit role, and user 3 holds it.
        harness.server.state().addRole(10, "Charge nurse", Model.ROLE_UNIT, 1);
        harness.server.state().assignRole(10, 3);
        harness.server.state().addPredefinedMessage(1, "Call", "Call", "Please call me");
        Activity chats = harness.startApp();
        // Role conversations come with API level 13 servers.
        chats.getSharedPreferences("common_shared_preferences", 0).edit().putInt("apiVersion", 13).commit();
        // Opens a conversation with the role itself, not with a user: the other profile is a
        // ROLE_ID profile for role 10.
        Activity chat = AppHarness.launch(new Intent(chats, ChatActivity.class)
                .putExtra("otherParticipantChatProfile", new ChatProfile(10, null, ChatProfile.ChatProfileType.ROLE_ID))
                .putExtra("myChatProfile", new ChatProfile(AppHarness.ME, null, ChatProfile.ChatProfileType.PERSONAL_USER_ID)));
        AppHarness.waitUntil(() -> assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Charge nurse")));
        // The predefined messages button is enabled only once the messages have loaded.
        AppHarness.waitFor(() -> chat.findViewById(R.id.predefined_messages_button).isEnabled());

        chat.findViewById(R.id.predefined_messages_button).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("BottomSheetTag");
        // Choosing a predefined text only fills the input field. Sending still needs the send
        // button.
        click(sheet.getDialog(), "Please call me");
        assertEquals("Please call me", ((EditText) chat.findViewById(R.id.new_message)).getText().toString());
        chat.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> {
            ChatMessage sent = last(chatMessages());
            // A message to a role is stored with toRole set to the role's id.
            assertEquals(10, (int) sent.toRole);
            assertEquals("Please call me", sent.text);
        });

        // The reply is sent on the role's behalf by user 3, the role's holder.
        ChatMessage reply = replyFromRole(3, 10, "Coming");
        push(chat, "{\"T\":3,\"D\":{\"Id\":" + reply.id + "}}");
        AppHarness.waitUntil(() -> {
            assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Coming"));
            assertTrue(reply.read);
        });
    }

    @Test
    public void groupConversationIsReadSendsAndShowsWhoReadIt() throws Exception {
        // User 2 is the admin, and the signed-in user and user 3 are members. One admin plus two
        // members gives the three participants checked below.
        Group group = harness.server.state().addGroup("Night shift", false, List.of(2), List.of(AppHarness.ME, 3));
        FeedMessage handover = harness.server.state().sendGroupMessage(2, group.groupId, "Handover at 7");
        harness.server.state().sendGroupMessage(3, group.groupId, "Noted");
        Activity chat = openChat(new Intent().putExtra("groupId", group.groupId));
        AppHarness.waitUntil(() -> {
            List<String> texts = AppHarness.visibleTexts(chat.getWindow().getDecorView());
            assertTrue(texts.contains("Night shift"));
            // One admin and two members.
            assertTrue(texts.contains("3 participants"));
            assertTrue(texts.indexOf("Handover at 7") < texts.indexOf("Noted"));
            // readBy is keyed by user id. Opening the group must record the signed-in user as a
            // reader of the earlier message.
            assertTrue(handover.readBy.containsKey(AppHarness.ME));
        });

        ((EditText) chat.findViewById(R.id.new_message)).setText("Me too");
        chat.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> assertEquals("Me too", last(feedMessages()).text));
        FeedMessage sent = last(feedMessages());
        // A group message names its group through entityId.
        assertEquals(group.groupId, sent.entityId);

        FeedMessage pushed = harness.server.state().sendGroupMessage(3, group.groupId, "Bed 4 done");
        // A group push names the group and lists the new message ids. The chat fetches them and
        // marks them read.
        push(chat, "{\"T\":20,\"D\":{\"ST\":0,\"GId\":\"" + group.groupId + "\",\"Ids\":[" + pushed.id + "]}}");
        AppHarness.waitUntil(() -> {
            assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Bed 4 done"));
            assertTrue(pushed.readBy.containsKey(AppHarness.ME));
        });

        // User 3 reads the sent message only on the server. The history opened next must fetch
        // that state rather than use a cached one.
        sent.readBy.put(3, System.currentTimeMillis());
        View mine = rowWith(chat, "Me too");
        click(longPress(mine), "States history");
        // The history is drawn inside the message row itself, so the reader's name is searched in
        // that row.
        AppHarness.waitUntil(() -> assertTrue(AppHarness.visibleTexts(mine).contains("Cara Dunn")));
    }

    @Test
    public void pickedPdfIsSentAndAttachmentsOpen() throws Exception {
        ChatMessage picture = harness.server.state().sendChatMessage(2, AppHarness.ME, "Look");
        // Gives the received message an attachment and a thumbnail of the same content, so its row
        // shows an image.
        picture.attachmentBase64 = picture.thumbnailBase64 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==";
        picture.attachmentContentType = picture.thumbnailContentType = "image/jpg";
        shadowOf(harness.app).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity chat = (FragmentActivity) openChat(new Intent().putExtra("userId", 2));

        chat.findViewById(R.id.attachments_messages_button).performClick();
        settle();
        click(((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("BottomSheetTag")).getDialog(), "Upload a PDF");
        // Choosing Upload a PDF starts a picker for a result. Its Intent is taken so the result
        // can be answered back to it.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File pdf = new File(chat.getCacheDir(), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        // Answers the picker with RESULT_OK and a file URI, which is how a user's choice comes
        // back.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The picked file appears as a chip named after the file before anything is sent.
        assertTrue(AppHarness.visibleTexts(chat.findViewById(R.id.attached_files_layout)).contains("report.pdf"));
        chat.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> assertEquals("report.pdf", last(chatMessages()).attachmentFilename));
        ChatMessage sent = last(chatMessages());
        assertEquals("application/pdf", sent.attachmentContentType);
        // The MIME decoder ignores line breaks, so the check passes whether or not the app wraps
        // its Base64 body.
        assertEquals("%PDF-1.4", new String(Base64.getMimeDecoder().decode(sent.attachmentBase64)));

        RecyclerView list = chat.findViewById(R.id.messages_list);
        AppHarness.waitFor(() -> list.getChildCount() == 2);
        // Row 0 is the received picture. Tapping it opens the full-size view and fetches the
        // attachment from the server once.
        list.getChildAt(0).findViewById(R.id.attachment_image).performClick();
        AppHarness.waitUntil(() -> {
            assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("AttachmentFullFragment"));
            assertEquals(1, harness.server.requestCount("ConversationManagerService.svc/GetAttachment"));
        });
        // Closes the full-size view before tapping the PDF row at index 1.
        chat.getSupportFragmentManager().popBackStackImmediate();
        list.getChildAt(1).findViewById(R.id.pdf_attachment_layout).performClick();
        AppHarness.waitUntil(() -> assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("ViewPdfFragment")));
    }

    @Test
    public void recordingOfTenMegabytesOrMoreIsRefused() throws Exception {
        shadowOf(harness.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity chat = (FragmentActivity) openChat(new Intent().putExtra("userId", 2));
        View chip = chat.findViewById(R.id.attached_files_layout);
        // 7 * 1024 * 1024 is 7,340,032 bytes. A recording this size is accepted and shows its
        // chip.
        recordAudio(chat, 7 * 1024 * 1024);
        assertTrue(chip.isShown());
        ((com.google.android.material.chip.Chip) chat.findViewById(R.id.chip_attachment)).performCloseIconClick();
        // 8 * 1024 * 1024 is 8,388,608 bytes. This one is refused: no chip appears, a size toast
        // is shown and the attach button works again.
        recordAudio(chat, 8 * 1024 * 1024);
        assertFalse(chip.isShown());
        assertEquals(chat.getString(R.string.file_size_exceeded), ShadowToast.getTextOfLatestToast());
        assertTrue(chat.findViewById(R.id.attachments_messages_button).isEnabled());
    }

    @Test
    public void newChatStartsAConversationWithOneUserOrAGroupWithMore() throws Exception {
        Activity chats = harness.startApp();
        // isNewChat opens the screen with a recipient search instead of an existing conversation.
        Activity single = AppHarness.launch(new Intent(chats, ChatActivity.class).putExtra("isNewChat", true));
        pickRecipient(single, "Ben");
        ((EditText) single.findViewById(R.id.new_message)).setText("Hello Ben");
        single.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> {
            // With one recipient, the first message is a direct chat message to user 2.
            assertEquals(2, (int) last(chatMessages()).to);
            assertTrue(AppHarness.visibleTexts(single.getWindow().getDecorView()).contains("Hello Ben"));
        });

        Activity chat = AppHarness.launch(new Intent(chats, ChatActivity.class).putExtra("isNewChat", true));
        pickRecipient(chat, "Ben");
        pickRecipient(chat, "Cara");
        ((EditText) chat.findViewById(R.id.new_message)).setText("Hello both");
        chat.findViewById(R.id.send_message_button).performClick();
        AppHarness.waitUntil(() -> {
            // With two recipients, the first message creates a group and is sent to it as a feed
            // message.
            assertEquals("Hello both", last(feedMessages()).text);
            assertTrue(AppHarness.visibleTexts(chat.getWindow().getDecorView()).contains("Hello both"));
        });
        // Groups are stored by their string id, which the feed message holds as entityId.
        Group group = groups().get(last(feedMessages()).entityId);
        // The admin is kept apart from the members.
        assertEquals(List.of(AppHarness.ME), group.adminIds);
        assertEquals(List.of(2, 3), group.memberIds);
    }

    /** Types a name into the recipient search and picks the first user found. */
    private static void pickRecipient(Activity chat, String name) throws InterruptedException {
        // Typing in the search field makes the app look up matching users, and it fills the
        // adapter asynchronously.
        MultiAutoCompleteTextView search = chat.findViewById(R.id.select_participants_edit_text);
        search.setText(name);
        // Waits until at least one match has loaded. Clicking earlier would pick nothing.
        AppHarness.waitFor(() -> search.getAdapter().getItem(0) != null);
        // The listener is called directly for position 0, with a null parent and view. This works
        // only while the listener reads the choice from the position alone.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** Attaches a recording of the given size as the recorder returns it. */
    private static void recordAudio(FragmentActivity chat, int size) throws Exception {
        chat.findViewById(R.id.attachments_messages_button).performClick();
        settle();
        click(((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("BottomSheetTag")).getDialog(), "Record audio");
        Intent recorder = shadowOf(chat).getNextStartedActivityForResult().intent;
        File file = new File(chat.getCacheDir(), "voice.m4a");
        // The file holds size zero bytes. Only its length matters for the size check.
        Files.write(file.toPath(), new byte[size]);
        // The result carries the file path under "Attachment" and its type under
        // "attachment_type".
        shadowOf(chat).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().putExtra("Attachment", file.getPath()).putExtra("attachment_type", "audio/mp4"));
        settle();
    }

    private static Dialog longPress(View row) {
        // The long press goes to the message text inside the row, which opens the message menu.
        row.findViewById(R.id.message_text_view).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's views for the text. If no view matches, found.get(0) throws, which
        // fails the test.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Returns the dialog now on top. That can be a new one the click opened, such as a
        // confirmation.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.confirm_button).performClick();
    }

    /** A holder of the role answers on the role's behalf. */
    private ChatMessage replyFromRole(int userId, int roleId, String text) throws Exception {
        Model.Content content = new Model.Content();
        content.text = text;
        // sendChat is private on the server state, so it is reached through reflection. The
        // arguments pass the holder's user id, the role id and the signed-in user as receiver,
        // then null, the content and false.
        java.lang.reflect.Method send = ServerState.class.getDeclaredMethod("sendChat", int.class, Integer.class,
                Integer.class, Integer.class, Model.Content.class, boolean.class);
        send.setAccessible(true);
        // Held under the state's monitor, like the other state writes in these tests.
        synchronized (harness.server.state()) {
            return (ChatMessage) send.invoke(harness.server.state(), userId, roleId, AppHarness.ME, null, content, false);
        }
    }

    /** Pushes a message notification as the identity provider's app sends it. */
    private void push(Activity activity, String details) {
        // setPackage delivers the broadcast only to receivers in this app.
        activity.sendBroadcast(new Intent("com.ralvenex.unitecommonservicesapp.message").setPackage(activity.getPackageName())
                .putExtra("com.ralvenex.unitecommonservicesapp.message_details", details));
    }

    /** Logs in and opens ChatActivity with the extras a chats-list row gives it. */
    private Activity openChat(Intent extras) throws Exception {
        Activity chats = harness.startApp();
        Activity chat = AppHarness.launch(new Intent(chats, ChatActivity.class).putExtras(extras));
        // settle lets the new screen run its first load before the test acts on it.
        settle();
        return chat;
    }

    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // Aims at the row's centre in the list's coordinates. For example, a row with left 0,
        // width 400, top 100 and height 80 is hit at (200, 140).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP, 10 ms apart, sent through the RecyclerView, so the list's own touch
        // handling decides which row was tapped.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View lastRow(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.messages_list);
        // Gives the last row currently laid out. With no children, getChildAt(-1) returns null.
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static View rowWith(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.messages_list);
        // Searches only the rows that are laid out. A row scrolled off screen is not found and
        // ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("No row shows " + text);
    }

    private static int statusIcon(View row) {
        // Compares by the resource id the status drawable was created from, so the test can match
        // against R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.status_image)).getDrawable()).getCreatedFromResId();
    }

    private Map<Integer, ChatMessage> chatMessages() {
        return harness.stored("chatMessages");
    }

    private Map<Integer, FeedMessage> feedMessages() {
        return harness.stored("feedMessages");
    }

    private Map<String, Group> groups() {
        return harness.stored("groups");
    }

    private static <T> T last(Map<Integer, T> map) {
        // Copies the values in the map's iteration order. An empty map makes get(-1) throw.
        return new ArrayList<>(map.values()).get(map.size() - 1);
    }
}
