/*
 * Tests the chats overview against the harness's server. Tests seed direct, group, team and role
 * messages, start the app, and then read the list rows, the role chips, the more menu, the dialogs
 * and the launcher badge broadcasts. setUp adds a session for user 2 so that post can send as Ben.
 * holdRoleAndReceiveARoleChat uses that session along with a stored apiVersion and a role held by
 * the signed-in user. Rows come only from the list's laid-out children, and taps are sent as touch
 * events. tearDown stops the server.
 */
package com.ralvenex.collaboration_chat.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.gson.JsonParser;
import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.activities.ContactsActivity;
import com.ralvenex.collaboration_chat.activities.ProfileActivity;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.identity.IdentityProviderStandIn;
import standin.server.Model;

/** The chats overview (ChatsActivity with ChatsFragment), reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {
    private static final int ME = AppHarness.ME;
    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        // Used only through post, so a test can make requests as Ben.
        harness.server.state().addSession("session-2", 2);
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    @Test
    public void overviewListsChatsNewestFirstWithUnreadStyleAndLauncherBadge() throws Exception {
        harness.server.state().sendChatMessage(2, ME, "Could you look at bed 4?");
        harness.server.state().sendChatMessage(ME, 3, "On my way");
        Activity screen = harness.startApp();
        // The list shows before the participants' names are loaded.
        AppHarness.waitFor(() -> names(rows(screen)).equals(Arrays.asList("Cara Dunn", "Ben Cole")));

        // The newest message comes first. The user's reply to Cara was sent after Ben's message,
        // so Cara's row leads.
        List<View> rows = rows(screen);
        assertEquals(Arrays.asList("Cara Dunn", "Ben Cole"), names(rows));
        assertEquals("On my way", text(rows.get(0), R.id.last_chat_message));
        // The user's own message counts as read and its row is plain. Ben's incoming message is
        // unread and its row is bold.
        assertFalse(bold(rows.get(0)));
        assertTrue(bold(rows.get(1)));
        // One unread message gives a badge count of 1.
        assertEquals(1, lastBadge());
    }

    @Test
    public void aTagBeyondTheRangeOfUserIdsStaysAsWritten() throws Exception {
        harness.server.state().sendChatMessage(2, ME, "Ring {99999999999}");
        Activity screen = harness.startApp();
        AppHarness.waitFor(() -> rows(screen).size() == 1);
        // 99,999,999,999 is above Integer.MAX_VALUE (2,147,483,647), so the braced number cannot
        // be an int user id. The row must show the text unchanged.
        assertEquals("Ring {99999999999}", text(rows(screen).get(0), R.id.last_chat_message));
    }

    @Test
    public void tappingAChatOrTeamTileOpensChatActivityWithTheExtrasOfItsKind() throws Exception {
        enableEhr();
        holdRoleAndReceiveARoleChat();
        harness.server.state().sendChatMessage(2, ME, "Could you look at bed 4?");
        String group = harness.server.state().addGroup("Night shift", false, Arrays.asList(2), Arrays.asList(ME, 3)).groupId;
        harness.server.state().sendGroupMessage(2, group, "Meeting at 3");
        harness.server.state().sendFeedMessage(3, "1", Model.KIND_TEAM, "Ward round moved");
        Activity screen = harness.startApp();
        // The rows are newest first, in reverse send order: the team message, then the group, then
        // Ben.
        AppHarness.waitFor(() -> names(rows(screen)).equals(Arrays.asList("Ward 1", "Night shift", "Ben Cole")));
        assertEquals(Arrays.asList("Ward 1", "Night shift", "Ben Cole"), names(rows(screen)));

        // Each kind of row fills its own extras: userId for a direct chat, groupId for a group,
        // and teamId with teamName for a team.
        assertEquals(2, open(screen, rows(screen).get(2)).getIntExtra("userId", 0));
        assertEquals(group, open(screen, rows(screen).get(1)).getStringExtra("groupId"));
        Intent team = open(screen, rows(screen).get(0));
        assertEquals("1", team.getStringExtra("teamId"));
        assertEquals("Ward 1", team.getStringExtra("teamName"));
        RecyclerView tiles = screen.findViewById(R.id.teams);
        // The team tile opens the team chat with the same extras as the team's row.
        tiles.getChildAt(0).performClick();
        Intent tile = shadowOf(screen).getNextStartedActivity();
        assertEquals("1", tile.getStringExtra("teamId"));
        assertEquals("Ward 1", tile.getStringExtra("teamName"));
        screen.findViewById(R.id.new_message_button).performClick();
        // The new message button outside any role filter marks the intent as a new chat.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("isNewChat", false));

        AppHarness.waitFor(() -> chip(screen, "Charge nurse") != null);
        // Filtering by the Charge nurse chip leaves only the chat that Ben sent to role 10.
        chip(screen, "Charge nurse").performClick();
        AppHarness.waitFor(() -> names(rows(screen)).equals(Arrays.asList("Ben Cole")));
        Intent role = open(screen, rows(screen).get(0));
        ChatProfile other = role.getParcelableExtra("otherParticipantChatProfile");
        ChatProfile mine = role.getParcelableExtra("myChatProfile");
        // In a role chat, Ben (2) is the other side as a personal user, and the signed-in user
        // speaks as role 10.
        assertEquals(2, other.id);
        assertEquals(ChatProfile.ChatProfileType.PERSONAL_USER_ID, other.chatProfileType);
        assertEquals(10, mine.id);
        assertEquals(ChatProfile.ChatProfileType.ROLE_ID, mine.chatProfileType);
        // Under a role filter, new message goes to the staff directory, and it carries the role's
        // profile, 10.
        screen.findViewById(R.id.new_message_button).performClick();
        Intent newRoleChat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), newRoleChat.getComponent().getClassName());
        assertTrue(newRoleChat.getBooleanExtra("isNewRoleChat", false));
        assertEquals(10, ((ChatProfile) newRoleChat.getParcelableExtra("chatProfile")).id);
    }

    @Test
    public void profileChipsAndSearchTextFilterTheList() throws Exception {
        holdRoleAndReceiveARoleChat();
        harness.server.state().sendChatMessage(2, ME, "Could you look at bed 4?");
        harness.server.state().sendChatMessage(3, ME, "Lunch?");
        Activity screen = harness.startApp();
        // Both the chip and the two personal rows are waited for, because the role list and the
        // chats load separately.
        AppHarness.waitFor(() -> chip(screen, "Charge nurse") != null && rows(screen).size() == 2);
        assertNotNull(chip(screen, "Personal"));
        // Three unread messages give a badge of 3: Ben's, Cara's "Lunch?" and the one sent to the
        // role.
        assertEquals(3, lastBadge());

        // The role chip shows only the role chat, and Personal shows the two direct chats again.
        chip(screen, "Charge nurse").performClick();
        AppHarness.waitFor(() -> rows(screen).size() == 1);
        assertEquals("Need a nurse in room 2", text(rows(screen).get(0), R.id.last_chat_message));
        chip(screen, "Personal").performClick();
        AppHarness.waitFor(() -> rows(screen).size() == 2);
        assertEquals(Arrays.asList("Cara Dunn", "Ben Cole"), names(rows(screen)));

        screen.findViewById(R.id.search_button).performClick();
        assertTrue(screen.findViewById(R.id.toolbar_search).isShown());
        EditText search = screen.findViewById(R.id.search_edit_text);
        // "cara" matches "Cara Dunn" whatever the case, and the non-matching row is hidden.
        search.setText("cara");
        AppHarness.waitFor(() -> rows(screen).size() == 1);
        assertEquals("Cara Dunn", text(rows(screen).get(0), R.id.chat_participants));
        // With no match the list is empty, and the warning shows the no-results text.
        search.setText("zzz");
        AppHarness.waitFor(() -> rows(screen).isEmpty());
        TextView warning = screen.findViewById(R.id.warning);
        assertTrue(warning.isShown());
        assertEquals(screen.getString(R.string.no_search_results), warning.getText().toString());
        // Closing the search clears the filter and hides both the search bar and the warning.
        screen.findViewById(R.id.close_button).performClick();
        AppHarness.waitFor(() -> rows(screen).size() == 2);
        assertFalse(screen.findViewById(R.id.toolbar_search).isShown());
        assertFalse(warning.isShown());
    }

    @Test
    public void moreMenuOpensProfileAboutLoggerSettingsAndStaffDirectory() throws Exception {
        FragmentActivity screen = (FragmentActivity) harness.startApp();
        View menu = screen.findViewById(R.id.more_menu_layout);

        openMenu(screen);
        // Logout is hidden in a session the identity provider has not sent.
        assertFalse(screen.findViewById(R.id.logout_button).isShown());
        screen.findViewById(R.id.view_profile_button).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Choosing an entry closes the menu, which is why each later step opens it again.
        assertFalse(menu.isShown());

        openMenu(screen);
        screen.findViewById(R.id.staff_directory_button).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        openMenu(screen);
        screen.findViewById(R.id.about_button).performClick();
        AppHarness.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("AboutFragment") != null);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("AboutFragment") instanceof VersionInfoFragment);
        // The About page is added under the tag "AboutFragment" and shows the version text.
        assertTrue(AppHarness.visibleTexts(screen.getWindow().getDecorView()).contains("2.8.0.3"));
        // The page is popped before the next step so that the menu can be opened again.
        screen.getSupportFragmentManager().popBackStack();
        AppHarness.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("AboutFragment") == null);

        openMenu(screen);
        screen.findViewById(R.id.logger_settings_button).performClick();
        AppHarness.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("LoggerSettings") != null);
        // Logger settings open as a dialog-backed fragment under the tag "LoggerSettings".
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutIsOfferedInASessionTheSuiteManagesAndHandsOverToTheIdentityProvider() throws Exception {
        IdentityProviderStandIn.sendLogin(harness.app);
        // The condition already holds, so this call matters only for what waitFor itself does
        // before it returns.
        AppHarness.waitFor(() -> true);
        ComponentName provider = new ComponentName("com.ralvenex.unitecommonservicesapp",
                "com.ralvenex.unitecommonservicesapp.activities.MainActivity");
        // Registers the identity provider's main activity so the logout intent resolves to a known
        // component.
        shadowOf(harness.app.getPackageManager()).addActivityIfNotPresent(provider);
        Activity screen = harness.startApp();

        openMenu(screen);
        screen.findViewById(R.id.logout_button).performClick();
        Intent logout = shadowOf(screen).getNextStartedActivity();
        assertEquals(provider, logout.getComponent());
        assertTrue(logout.getBooleanExtra("showLogoutDialog", false));
        // Logging out hands over to the provider with showLogoutDialog set, and it closes the
        // overview.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteChatsDeletesTheSelectedConversationsOnTheServerAndReportsAFailure() throws Exception {
        harness.server.state().sendChatMessage(2, ME, "Could you look at bed 4?");
        harness.server.state().sendChatMessage(ME, 3, "On my way");
        FragmentActivity screen = (FragmentActivity) harness.startApp();
        AppHarness.waitFor(() -> rows(screen).size() == 2);
        openMenu(screen);
        screen.findViewById(R.id.delete_conversations_button).performClick();
        AppHarness.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("Delete_Chats_Fragment") != null);
        View page = screen.getSupportFragmentManager().findFragmentByTag("Delete_Chats_Fragment").requireView();
        RecyclerView chats = page.findViewById(R.id.chats_list);
        View delete = page.findViewById(R.id.delete_button);
        TextView selectAll = page.findViewById(R.id.select_all_button);
        assertEquals(2, chats.getChildCount());
        // The delete button stays disabled until a row is selected.
        assertFalse(delete.isEnabled());

        // Row 1 is Ben's older chat. tap sends touch events because this list reacts to touches.
        tap(chats, chats.getChildAt(1));
        assertTrue(delete.isEnabled());
        delete.performClick();
        confirm(screen.getString(R.string.erase_chats_question));
        AppHarness.waitFor(() -> rows(screen).size() == 1);
        assertEquals(Arrays.asList("Cara Dunn"), names(rows(screen)));
        assertEquals(1, chats.getChildCount());
        assertFalse(delete.isEnabled());
        // Ben's unread message went with his chat, so the badge drops to 0.
        assertEquals(0, lastBadge());
        // The server's List endpoint, asked with session-1, now returns a single conversation.
        assertEquals(1, JsonParser.parseString(post("session-1", "ConversationManagerService.svc/List", "{}")).getAsJsonArray().size());

        selectAll.performClick();
        AppHarness.waitFor(() -> true);
        assertEquals(screen.getString(R.string.deselect_all), selectAll.getText().toString());
        assertTrue(delete.isEnabled());
        // With the server stopped, the next delete fails. The error dialog must show and the list
        // must keep its single row.
        harness.server.stop();
        delete.performClick();
        confirm(screen.getString(R.string.erase_chats_question));
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.error_delete_conversations)));
        assertEquals(1, rows(screen).size());
    }

    @Test
    public void connectivityRegainedAndLocalBroadcastsRefreshTheOverview() throws Exception {
        enableEhr();
        harness.server.state().addIntegration(1, "Records", "EHR", true);
        // User 9 is never added, so this chat's participant cannot be looked up.
        harness.server.state().sendChatMessage(9, ME, "From someone unknown");
        Activity screen = harness.startApp();
        AppHarness.waitFor(() -> rows(screen).size() == 2);
        // The integrations are asked once; their answer is kept for later refreshes.
        assertEquals("ehr_is_available", CommonSharedPreferencesManager.getInstance(harness.app).getEhrStatus());
        // Records how many integration requests the first load made, so the count can be compared
        // after the refresh.
        int integrationLoads = harness.server.requestCount("v2/Integrations");

        harness.server.state().sendChatMessage(3, ME, "Lunch?");
        // The connectivity broadcast must reload the chats, which brings in Cara's new message,
        // without asking for the integrations again.
        harness.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.waitFor(() -> !rows(screen).isEmpty() && text(rows(screen).get(0), R.id.last_chat_message).equals("Lunch?"));
        assertEquals("Lunch?", text(rows(screen).get(0), R.id.last_chat_message));
        assertEquals(integrationLoads, harness.server.requestCount("v2/Integrations"));

        harness.server.state().sendFeedMessage(2, "1", Model.KIND_TEAM, "Handover at 7");
        // This local broadcast must reload the list as well, and so the new team message becomes
        // the top row.
        LocalBroadcastManager.getInstance(harness.app).sendBroadcast(new Intent("com.ralvenex.collaborate.user_composition_changed"));
        AppHarness.waitFor(() -> rows(screen).size() == 3);
        assertEquals("Handover at 7", text(rows(screen).get(0), R.id.last_chat_message));

        int userLoads = harness.server.requestCount("GetUsers");
        // This local broadcast must trigger at least one more GetUsers request.
        LocalBroadcastManager.getInstance(harness.app).sendBroadcast(new Intent("messagesRetrievedInLoginBroadcast"));
        AppHarness.waitFor(() -> harness.server.requestCount("GetUsers") > userLoads);
        assertTrue(harness.server.requestCount("GetUsers") > userLoads);
    }

    // ------------------------------------------------------------------ helpers

    /** The app's settings store (the one the logger settings live in too). */
    private SharedPreferences settings() {
        return CommonSharedPreferencesManager.getInstance(harness.app).getLoggerSettings();
    }

    private void enableEhr() {
        // commit writes the change synchronously, so the flag is in place before the app reads it.
        settings().edit().putBoolean("ehrEnabled", true).commit();
    }

    /**
     * A server recent enough for role chats, where the user holds the role "Charge nurse" (10) and
     * Ben has written to it from his own app.
     */
    private void holdRoleAndReceiveARoleChat() throws Exception {
        // The version number is stored in the same preferences as the other settings.
        settings().edit().putInt("apiVersion", 13).commit();
        harness.server.state().addRole(10, "Charge nurse", Model.ROLE_UNIT, 1);
        harness.server.state().assignRole(10, ME);
        // The role message is sent through Ben's session, so the server records him as its sender.
        post("session-2", "ConversationManagerService.svc/Send", "{\"From\":2,\"ToRole\":10,\"Text\":\"Need a nurse in room 2\"}");
    }

    /** Posts to the server with the given session, as a client would, and answers the body. */
    private String post(String session, String path, String body) throws Exception {
        // The path is appended to the server's base URL, for example
        // "ConversationManagerService.svc/List".
        HttpURLConnection connection = (HttpURLConnection) new URL(harness.server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("SessionId", session);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void openMenu(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        // Checks that the menu really opened, so a later click cannot land on a hidden button.
        assertTrue(screen.findViewById(R.id.more_menu_layout).isShown());
    }

    /** Taps a row of a list the way a finger would, for lists that listen to touches. */
    private static void tap(RecyclerView list, View row) throws InterruptedException {
        // Aims at the row's centre in the list's coordinates. For example, a row with left 0 and
        // width 400 gives x = 200.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN followed 50 ms later by an UP at the same point is delivered as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.waitFor(() -> true);
    }

    /** Taps a chat row and answers the ChatActivity intent it started. */
    private static Intent open(Activity screen, View row) throws InterruptedException {
        tap(screen.findViewById(R.id.chats_list), row);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Chip chip(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.chat_roles_list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns null when there is no match or the chip is hidden, so waitFor can poll until it
        // appears. The match is on contained text.
        return found.isEmpty() || !found.get(0).isShown() ? null : (Chip) found.get(0);
    }

    /** Answers yes in the shown question dialog. */
    private static void confirm(String question) throws InterruptedException {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog must be showing the expected question before it is confirmed.
        assertTrue(AppHarness.visibleTexts(dialog).contains(question));
        dialog.findViewById(R.id.confirm_button).performClick();
        AppHarness.waitFor(() -> true);
    }

    private static List<View> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.chats_list);
        List<View> rows = new ArrayList<>();
        // A hidden list gives no rows, even when it still holds children.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(text(row, R.id.chat_participants));
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean bold(View row) {
        Typeface typeface = ((TextView) row.findViewById(R.id.chat_participants)).getTypeface();
        // A null typeface counts as not bold. Otherwise only the BOLD bit of the style is checked.
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    /** The count of the last launcher badge broadcast. */
    private int lastBadge() {
        // Stays -1 when no badge broadcast was sent. Later broadcasts overwrite earlier ones, so
        // the last count wins.
        int count = -1;
        for (Intent intent : shadowOf(harness.app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                count = intent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }
}
