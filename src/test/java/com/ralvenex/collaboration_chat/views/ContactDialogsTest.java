/*
 * Robolectric UI tests of ContactsActivity against the AppHarness server. setUp seeds roles,
 * assigns them to Ben and to the signed-in user, gives Ben a phone number and starts the app. Each
 * test then opens the directory, waits for Ben's row, clicks through the sheets and checks the
 * texts shown and the intent or result produced. tearDown stops the server after every test.
 */
package com.ralvenex.collaboration_chat.views;

import static com.ralvenex.collaboration_chat.AppHarness.tap;
import static com.ralvenex.collaboration_chat.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.activities.ContactsActivity;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.server.Model;

/** The sheets a staff-directory row opens: call options, chat profiles, and the delegate choice. */
@RunWith(RobolectricTestRunner.class)
public class ContactDialogsTest {
    private AppHarness harness;
    private Model.User ben;
    private Activity chats;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        harness.server.state().addRole(10, "Charge nurse", Model.ROLE_UNIT, 1);
        harness.server.state().addRole(11, "Nurse", Model.ROLE_UNIT, 1);
        // Role 10 belongs to Ben (user 2), so "Charge nurse" appears among the recipient profiles,
        // and role 11 gives the signed-in user the "Nurse" sender profile.
        harness.server.state().assignRole(10, 2);
        harness.server.state().assignRole(11, AppHarness.ME);
        ben = harness.server.state().addUser(2, "Ben", "Cole", "ben.cole");
        ben.voiceNumbers.add("5551234");
        chats = harness.startApp();
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    /** The staff directory (as the chats menu or, with extras, the other app opens it) showing Ben. */
    private Activity directory(Intent intent) throws InterruptedException {
        Activity contacts = AppHarness.launch(intent);
        // Blocks until Ben's row is on screen, so later clicks do not hit an empty list.
        AppHarness.waitFor(() -> AppHarness.visibleTexts(contacts.getWindow().getDecorView()).contains("Ben Cole"));
        return contacts;
    }

    private static Dialog sheet(String shown) throws InterruptedException {
        // Waits for both a dialog and the given text, because a sheet can show before its rows
        // load or can change its content in place.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains(shown));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void callButtonOffersTheContactsNumbers() throws Exception {
        // Android guards ACTION_CALL with CALL_PHONE, and the test expects a direct ACTION_CALL,
        // so the permission is granted first.
        shadowOf(harness.app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity contacts = directory(new Intent(chats, ContactsActivity.class));
        contacts.findViewById(R.id.call_button).performClick();
        Dialog options = sheet("5551234");
        assertEquals(List.of("Ben Cole", "5551234"), texts(options));
        ((RecyclerView) options.findViewById(R.id.voice_numbers_recycler_view)).getChildAt(0).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void messageButtonAsksForSenderAndRecipientProfilesThenOpensTheChat() throws Exception {
        Activity contacts = directory(new Intent(chats, ContactsActivity.class));
        contacts.findViewById(R.id.message_button).performClick();
        Dialog chooser = sheet("Send from");
        assertEquals(List.of("Send from", "Personal", "Nurse"), texts(chooser));
        tap(chooser.findViewById(R.id.voice_numbers_recycler_view), "Personal");
        // The same dialog switches from "Send from" to "Send to", so the assertion below reads
        // chooser again rather than a new sheet.
        sheet("Send to");
        assertEquals(List.of("Send to", "Personal", "Charge nurse"), texts(chooser));
        tap(chooser.findViewById(R.id.voice_numbers_recycler_view), "Charge nurse");

        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatProfile from = chat.getParcelableExtra("myChatProfile");
        ChatProfile to = chat.getParcelableExtra("otherParticipantChatProfile");
        // Picking "Personal" as sender gives the signed-in user's own id as a PERSONAL_USER_ID
        // profile.
        assertEquals(AppHarness.ME, from.id);
        assertEquals(ChatProfile.ChatProfileType.PERSONAL_USER_ID, from.chatProfileType);
        // Picking "Charge nurse" sends to role 10 as a ROLE_ID profile, not to Ben's user id 2.
        assertEquals(10, to.id);
        assertEquals(ChatProfile.ChatProfileType.ROLE_ID, to.chatProfileType);
    }

    @Test
    public void delegatePickOffersTheBusyUsersDelegate() throws Exception {
        // These changes follow startApp but come before the directory is opened, and the test
        // expects them in Ben's row.
        harness.server.state().addUser(3, "Cara", "Dunn", "cara.dunn");
        ben.delegateUserId = 3;
        ben.availability = Model.DO_NOT_DISTURB;
        ben.allowChat = false;
        // The "dnd_contacts" extra set to "delegate" opens the directory as a picker that returns
        // its choice as a result.
        Activity picker = directory(new Intent(chats, ContactsActivity.class).putExtra("dnd_contacts", "delegate"));
        tap(picker.findViewById(R.id.contacts_recycler_view), "Ben Cole");
        Dialog delegate = sheet("Add delegate");
        assertEquals(List.of("The user is Do not disturb. You can chat with the delegate Cara Dunn instead.",
                "Add Ben Cole", "Add delegate", "Cancel"), texts(delegate));

        delegate.findViewById(R.id.add_delegate).performClick();
        AppHarness.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen users sit under the key "AddedGroupUsers" twice: once as a Bundle extra, and
        // again as a list inside that bundle.
        Bundle added = shadowOf(picker).getResultIntent().getBundleExtra("AddedGroupUsers");
        List<Parcelable> users = added.getParcelableArrayList("AddedGroupUsers");
        // The id is read by reflection. A value of 3 shows the delegate Cara was added instead of
        // Ben.
        assertEquals(3, (int) ReflectionHelpers.<Integer>getField(users.get(0), "id"));
    }
}
