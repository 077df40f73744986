/*
 * Drives the staff directory from the chats screen through its teams tab and into one team's
 * screen, against a test server seeded with two roles, two teams and a second user who has a voice
 * number. The tab first lists only teams the user belongs to. Picking the second entry of the unit
 * dropdown switches it to every team. Opening a team shows its members grouped under their role.
 * The member's chat and call buttons and the team chat button each start the expected activity
 * with the expected extras, checked in that order.
 */
package com.ralvenex.collaboration_chat.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.activities.TeamDetailsActivity;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.server.Model;
import standin.server.ServerState;

/** The staff directory's teams tab and the team screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class TeamsFragmentTest {
    /**
     * A fresh harness per test; its server is stopped in tearDown so no test reuses another's
     * server state.
     */
    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    @Test
    public void teamsTabListsMyOrAllTeamsAndATeamOpensWithItsMembers() throws Exception {
        ServerState server = harness.server.state();
        // Ben is user 2; his voice number is the one the call dialog must later list and dial.
        server.addUser(2, "Ben", "Cole", "ben.cole").voiceNumbers.add("5551234");
        server.addRole(60, "Charge nurse", Model.ROLE_OTHER, 1);
        server.addRole(61, "Intensivist", Model.ROLE_OTHER, 1);
        // Only Ward 1 has the current user as a member, so the "my teams" view should hold just
        // that team, while ICU with user 3 appears only once all teams are shown.
        server.addTeam(1, "Ward 1").addMember(AppHarness.ME, 60).addMember(2, 60);
        server.addTeam(2, "ICU").addMember(3, 61);
        Activity chats = harness.startApp();
        chats.findViewById(R.id.staff_directory_button).performClick();
        Activity directory = AppHarness.launch(shadowOf(chats).getNextStartedActivity());
        directory.findViewById(R.id.teams_tab).performClick();
        RecyclerView teams = directory.findViewById(R.id.teams_recycler_view);

        // The adapter is set asynchronously, so the wait checks for null before counting; one row
        // means the list is filtered to the user's own teams.
        AppHarness.waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Ward 1", "Me, Ben Cole"), AppHarness.visibleTexts(teams));
        AutoCompleteTextView which = directory.findViewById(R.id.unit_auto_complete_text_view);
        // Calls the dropdown's listener directly with position 1, the second entry, instead of
        // opening the popup; the null views are not used by the assertions that follow.
        which.getOnItemClickListener().onItemClick(null, null, 1, 1);
        AppHarness.waitFor(() -> teams.getAdapter().getItemCount() == 2);
        // With both teams listed, ICU sits in row 0, so row 1 tapped next is Ward 1.
        assertEquals("ICU", AppHarness.visibleTexts(teams).get(0));

        tap(teams, 1);
        Intent opened = shadowOf(directory).getNextStartedActivity();
        assertEquals(TeamDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Activity team = AppHarness.launch(opened);
        RecyclerView members = team.findViewById(R.id.team_users_recycler_view);
        AppHarness.waitFor(() -> AppHarness.visibleTexts(members).contains("Ben Cole"));
        // The members list is grouped: a role header, then the people who fill that role, with the
        // current user's row prefixed "Me:".
        assertEquals(List.of("Charge nurse", "Me: Anna Berg", "Ben Cole"), AppHarness.visibleTexts(members));

        // Row 0 of the members list is the Charge nurse group, and its inner users_list holds the
        // people; inner position 1 is Ben, since position 0 is the current user.
        View benRow = ((RecyclerView) members.getLayoutManager().findViewByPosition(0).findViewById(R.id.users_list))
                .getLayoutManager().findViewByPosition(1);
        benRow.findViewById(R.id.chat_button).performClick();
        // Through the team role: sent from my own profile, to Ben or to the role he fills.
        List<String> sendTo = List.of("Send to", "Personal", "Charge nurse");
        AppHarness.waitFor(() -> latestDialogTexts().equals(sendTo));
        assertEquals(sendTo, latestDialogTexts());
        // Row 1 of the send-to dialog is "Charge nurse", so the chat goes to role 60 rather than
        // to Ben personally.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.voice_numbers_recycler_view), 1);
        Intent roleChat = shadowOf(team).getNextStartedActivity();
        assertEquals(AppHarness.ME, ((ChatProfile) roleChat.getParcelableExtra("myChatProfile")).id);
        assertEquals(60, ((ChatProfile) roleChat.getParcelableExtra("otherParticipantChatProfile")).id);

        // The permission is granted before the call button is pressed because the expected result
        // is a direct ACTION_CALL intent.
        shadowOf(harness.app).grantPermissions(Manifest.permission.CALL_PHONE);
        benRow.findViewById(R.id.call_button).performClick();
        AppHarness.waitFor(() -> latestDialogTexts().contains("5551234"));
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.voice_numbers_recycler_view);
        // This dialog's row is clicked directly rather than through tap().
        numbers.getLayoutManager().findViewByPosition(0).performClick();
        Intent call = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        team.findViewById(R.id.chat_with_team_button).performClick();
        Intent teamChat = shadowOf(team).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), teamChat.getComponent().getClassName());
        // The team id is passed as a String extra, so it is compared with "1" and not with the int
        // used to seed the team.
        assertEquals("1", teamChat.getStringExtra("teamId"));
        assertEquals("Ward 1", teamChat.getStringExtra("teamName"));
    }

    /**
     * Returns an empty list while no dialog has been shown yet, so the polling conditions above
     * can call it safely before the dialog opens.
     */
    private static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? List.of() : AppHarness.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** A tap on a row, as RecyclerItemClickListener sees it. */
    private static void tap(RecyclerView list, int position) {
        // Idling first lets pending layout and adapter work finish, so findViewByPosition returns
        // a laid-out row instead of null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(position);
        // The point is 10 px inside the row's left edge and halfway down it. For a row spanning
        // top 100 to bottom 160, y is 130.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point forms a short tap that a
        // gesture-based item listener reads as a single tap, not a scroll or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
