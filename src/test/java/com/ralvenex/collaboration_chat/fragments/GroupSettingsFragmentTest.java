/*
 * Robolectric tests of the group settings screen, opened from a group conversation and run against
 * the harness's in-process server. They cover three cases: an admin renames, removes, adds and
 * deletes; a full group accepts new participants again after one is removed; and a plain member
 * leaves. setUp adds user 4 to the server so the admin test has someone to add. openChat waits
 * until the header shows the group name and the first admin is stored locally. openSettings then
 * taps the header and waits for the participant list, and names reads that list's users from the
 * adapter.
 */
package com.ralvenex.collaboration_chat.fragments;

import static com.ralvenex.collaboration_chat.AppHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.Model.Group;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingsFragmentTest {
    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        // User 4 is known to the server but belongs to no group, so it can be added later.
        harness.server.state().addUser(4, "Dan", "Eve", "dan.eve");
    }

    @After
    public void tearDown() throws Exception {
        harness.server.stop();
        // This test's screens stay open: later tests' data must not reach their lists.
        AppHarness.unhookScreens();
    }

    @Test
    public void adminRenamesRemovesAddsAndDeletes() throws Exception {
        // User 2 and the signed-in user are admins, and user 3 is the only member.
        Group group = harness.server.state().addGroup("Night shift", false, List.of(2, AppHarness.ME), List.of(3));
        FragmentActivity chat = openChat(group);
        View settings = openSettings(chat);
        // An admin sees the delete label. A member gets the leave label for the same view.
        assertEquals("Delete group", ((TextView) settings.findViewById(R.id.delete_group_label)).getText().toString());

        // The first click opens the rename field, and the second click submits the new name.
        settings.findViewById(R.id.rename_button).performClick();
        ((EditText) settings.findViewById(R.id.rename_edit_text)).setText("Day shift");
        settings.findViewById(R.id.rename_button).performClick();
        AppHarness.waitUntil(() -> assertEquals("Day shift", group.name));

        RecyclerView participants = settings.findViewById(R.id.group_participants_rv);
        int cara = names(participants).indexOf("Cara Dunn");
        // Scrolling and settling make sure a view holder exists for that position.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        participants.scrollToPosition(cara);
        settle();
        participants.findViewHolderForAdapterPosition(cara).itemView.findViewById(R.id.delete_participant_btn).performClick();
        AppHarness.waitUntil(() -> {
            assertFalse(group.memberIds.contains(3));
            // The removed user must be gone from the server group and also from the adapter's
            // list.
            assertFalse(names(participants).contains("Cara Dunn"));
        });

        settings.findViewById(R.id.add_participants_label).performClick();
        settle();
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("Contacts_Fragment"));
        User dan = new User();
        dan.setId(4);
        ArrayList<ChatRecipient> picked = new ArrayList<>(List.of(new ChatRecipient(dan)));
        // What the staff directory picker sends when it closes with Dan chosen.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("AddUsersBroadcast").putExtra("AddedGroupUsers", picked));
        // Closing the contacts screen returns to the settings, which then send the new participant
        // to the server.
        chat.getSupportFragmentManager().popBackStack();
        AppHarness.waitUntil(() -> assertTrue(group.memberIds.contains(4)));

        settings.findViewById(R.id.delete_group_label).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHarness.waitUntil(() -> {
            assertFalse(groups().containsKey(group.groupId));
            // Deleting the group also finishes the chat screen.
            assertTrue(chat.isFinishing());
        });
    }

    @Test
    public void aFullGroupTakesParticipantsAgainOnceOneIsRemoved() throws Exception {
        List<Integer> members = new ArrayList<>();
        // Members 3 to 50 make 48, and with the two admins the group has 50 participants, which
        // this test treats as full.
        for (int id = 3; id <= 50; id++) {
            members.add(id);
        }
        Group group = harness.server.state().addGroup("Whole ward", false, List.of(2, AppHarness.ME), members);
        FragmentActivity chat = openChat(group);
        View settings = openSettings(chat);

        RecyclerView participants = settings.findViewById(R.id.group_participants_rv);
        int cara = names(participants).indexOf("Cara Dunn");
        participants.scrollToPosition(cara);
        settle();
        participants.findViewHolderForAdapterPosition(cara).itemView.findViewById(R.id.delete_participant_btn).performClick();
        AppHarness.waitUntil(() -> assertFalse(group.memberIds.contains(3)));

        settings.findViewById(R.id.add_participants_label).performClick();
        settle();
        // After one removal the add option opens the contacts screen again.
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("Contacts_Fragment"));
    }

    @Test
    public void memberLeaves() throws Exception {
        // The signed-in user is only a member here, so the rename button stays hidden.
        Group group = harness.server.state().addGroup("Night shift", false, List.of(2), List.of(AppHarness.ME, 3));
        FragmentActivity chat = openChat(group);
        View settings = openSettings(chat);
        assertFalse(settings.findViewById(R.id.rename_button).isShown());

        TextView leave = settings.findViewById(R.id.delete_group_label);
        // A member sees the leave label instead of the delete label.
        assertEquals("Leave group", leave.getText().toString());
        leave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHarness.waitUntil(() -> {
            // Leaving removes the signed-in user from the server group and closes the chat.
            assertFalse(group.hasMember(AppHarness.ME));
            assertTrue(chat.isFinishing());
        });
    }

    private FragmentActivity openChat(Group group) throws Exception {
        Activity chats = harness.startApp();
        FragmentActivity chat = (FragmentActivity) AppHarness.launch(new Intent(chats, ChatActivity.class).putExtra("groupId", group.groupId));
        // The settings name the first admin as the creator, from the stored users.
        AppHarness.waitFor(() -> AppHarness.texts(chat).contains(group.name)
                && ChatRealmRepository.findUserById(chat, group.adminIds.get(0)) != null);
        return chat;
    }

    /** A tap on the conversation's header opens its settings, which load the participants (the signed-in user among them). */
    private static View openSettings(FragmentActivity chat) throws InterruptedException {
        // The header row holds the group name and participants, and tapping it opens the settings
        // fragment.
        chat.findViewById(R.id.chat_participants_layout).performClick();
        settle();
        View settings = chat.getSupportFragmentManager().findFragmentByTag("GroupSettings").getView();
        // Waits for the participants to load. The signed-in user's full name is expected among
        // them.
        AppHarness.waitUntil(() -> assertTrue(names(settings.findViewById(R.id.group_participants_rv)).contains("Anna Berg")));
        return settings;
    }

    private static List<String> names(RecyclerView participants) {
        List<String> names = new ArrayList<>();
        // Reads names from the adapter's data, not from views, so rows scrolled off screen are
        // counted too.
        for (User user : ((app.chat.adapters.ParticipantListAdapter) participants.getAdapter()).getParticipants()) {
            names.add(user.getUserFullName());
        }
        return names;
    }

    private Map<String, Group> groups() {
        return harness.stored("groups");
    }
}
