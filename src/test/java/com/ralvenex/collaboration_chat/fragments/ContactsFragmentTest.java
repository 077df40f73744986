/*
 * Robolectric tests that drive the staff directory and contact pickers against an in-process
 * server whose state each test fills with users, roles and organizations before a screen opens.
 * setUp creates the harness and the signed-in user Anna Berg in organization 1, so she counts in
 * most list totals. Each test adds colleagues, signs in with a site version, launches a screen and
 * waits on adapter counts. It then acts through clicks, dropdown picks and synthesized row taps,
 * and asserts on list names, toasts, dialogs and result intents. tearDown stops the server and
 * empties the shared FilterState so filter choices do not carry into the next test.
 */
package com.ralvenex.collaboration_chat.fragments;

import static com.ralvenex.collaboration_chat.AppHarness.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.activities.ContactsActivity;
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.FilterState;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.adapters.ContactListAdapter;
import standin.server.Model;
import standin.server.ServerState;

/** The staff directory as the chats screen opens it: search, paging, units, filters, recipients. */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {
    /**
     * Rebuilt in every setUp, so each test gets a fresh app and server.
     */
    private AppHarness harness;
    /**
     * Live server state: most tests fill it before opening a screen, but one test changes a user
     * afterwards to see the change reach the list.
     */
    private ServerState server;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        server = harness.server.state();
        server.addUser(AppHarness.ME, "Anna", "Berg", "anna.berg").organisationIds.add(1);
    }

    @After
    public void tearDown() {
        // The server stops before the shared filter state is reset below.
        harness.server.stop();
        // The filters are process-wide: they outlive the screen, as on a phone.
        FilterState.resetSelections();
        FilterState.clearFilterLists();
        FilterState.INSTANCE.setOrganizationIds(new ArrayList<>());
    }

    @Test
    public void staffDirectoryPagesSortsSearchesAndRefreshesPresence() throws Exception {
        // Zero-padded last names (N001…N120) make alphabetical order match numeric order, so the
        // sort check below is not thrown off by "N10" sorting before "N2".
        for (int i = 1; i <= 120; i++) {
            server.addUser(100 + i, "Nurse", String.format("N%03d", i), "nurse" + i).organisationIds.add(1);
        }
        // Otto belongs to organization 9 only and never appears in the lists checked below.
        Model.User ben = colleague(2, "Ben", "Cole", 1);
        colleague(3, "Zoe", "Adams", 1);
        colleague(4, "Otto", "Elsewhere", 9);
        FragmentActivity directory = openStaffDirectory("6.12");
        RecyclerView list = directory.findViewById(R.id.contacts_recycler_view);

        // The first page holds 100 rows, and Zoe Adams comes at index 99, so the rows already
        // loaded are sorted by name.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() >= 100);
        List<String> page = names(list);
        assertEquals(100, page.size());
        assertEquals("Anna Berg", page.get(0));
        assertEquals("Zoe Adams", page.get(99));

        // Scrolling to the last loaded row makes the list fetch more. 123 = 120 nurses + Anna +
        // Ben + Zoe, with Otto of organization 9 left out.
        list.scrollToPosition(99);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 123);
        List<String> all = names(list);
        assertEquals(123, all.size());
        List<String> sorted = new ArrayList<>(all);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // Once every page is in, the whole list is still in case-insensitive name order, not first
        // page then second page.
        assertEquals(sorted, all);

        directory.findViewById(R.id.search_button).performClick();
        ((EditText) directory.findViewById(R.id.search_edit_text)).setText("cole");
        AppHarness.waitFor(() -> names(list).equals(List.of("Ben Cole")));
        assertEquals(List.of("Ben Cole"), names(list));

        // The availability changes on the server after the list has loaded. Idling a minute of
        // main-looper time lets the screen's periodic refresh pick it up, and the adapter then
        // reports 1 for Model.BUSY.
        ben.availability = Model.BUSY;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppHarness.waitFor(() -> user(list, 0).getAvailability() == 1);
        assertEquals(1, (int) user(list, 0).getAvailability());
    }

    @Test
    public void olderSiteListsMyUnitsColleaguesThenAllUnits() throws Exception {
        // A unit role in organization 2, held by me, puts organization 2 among my units on this
        // older site version.
        server.addRole(70, "Ward nurse", Model.ROLE_UNIT, 2);
        server.assignRole(70, AppHarness.ME);
        colleague(2, "Ben", "Cole", 1);
        colleague(3, "Cara", "Dunn", 2);
        colleague(4, "Dan", "Eck", 3);
        FragmentActivity directory = openStaffDirectory("1");
        RecyclerView list = directory.findViewById(R.id.contacts_recycler_view);

        // The first list holds Ben (organization 1) and Cara (organization 2), but not Dan
        // (organization 3) and not Anna herself.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Ben Cole", "Cara Dunn"), names(list));

        // Dropdown entry 1 widens the list to all units, which adds Dan.
        pick(directory.findViewById(R.id.units_drop_down), 1);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Ben Cole", "Cara Dunn", "Dan Eck"), names(list));
    }

    @Test
    public void unitsDropdownNarrowsToMyUnitsAllUnitsADepartmentOrACustomOrganization() throws Exception {
        // A department with two wards, and a custom organization with one child, give the
        // dropdown's department and organization choices something to narrow to.
        server.addOrganization(10, "Surgery", null).kind = "Department";
        server.addOrganization(11, "Ward A", 10);
        server.addOrganization(12, "Ward B", 10);
        server.addOrganization(20, "Region North", null).kind = "Custom";
        server.addOrganization(21, "Clinic X", 20).kind = "Custom";
        colleague(2, "Ben", "Cole", 11);
        colleague(3, "Cara", "Dunn", 12);
        colleague(4, "Dan", "Eck", 1);
        colleague(5, "Eve", "Fox", 21);
        FragmentActivity directory = openStaffDirectory("6.12");
        RecyclerView list = directory.findViewById(R.id.contacts_recycler_view);
        AutoCompleteTextView units = directory.findViewById(R.id.units_drop_down);
        // On version 6.12 "my units" means my own organization 1: Anna and Dan.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Anna Berg", "Dan Eck"), names(list));

        // Entry 3 is the "All departments" choice, as the label check below shows. It lists
        // everyone in any organization.
        pick(units, 3);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(List.of("Anna Berg", "Ben Cole", "Cara Dunn", "Dan Eck", "Eve Fox"), names(list));
        assertEquals("All departments", units.getText().toString());

        FilterFragment department = openDepartment(directory, units);
        // With the department's default selection, Surgery's wards give Ben (Ward A) and Cara
        // (Ward B).
        department.binding.showResultsButton.performClick();
        AppHarness.waitFor(() -> names(list).equals(List.of("Ben Cole", "Cara Dunn")));
        assertEquals("Surgery", units.getText().toString());
        // Reopened, the department's "all" choice is still one tick, not every unit ticked.
        department = openDepartment(directory, units);
        assertTrue(checked(department.binding.filtersList, 0));
        assertFalse(checked(department.binding.filtersList, 2));
        // Tapping the name in row 2 narrows the list to Ben alone, and the dropdown label becomes
        // "Ward A".
        department.binding.filtersList.getChildAt(2).findViewById(R.id.name).performClick();
        department.binding.showResultsButton.performClick();
        AppHarness.waitFor(() -> names(list).equals(List.of("Ben Cole")));
        assertEquals("Ward A", units.getText().toString());

        // Entry 2 returns to my own units, as on opening.
        pick(units, 2);
        AppHarness.waitFor(() -> names(list).equals(List.of("Anna Berg", "Dan Eck")));

        // The dropdown row is built through its adapter, and its organization_item is clicked.
        // That opens OrganizationPickerFragment with a tree of organizations.
        units.getAdapter().getView(1, null, list).findViewById(R.id.organization_item).performClick();
        RecyclerView tree = shown(directory, OrganizationPickerFragment.class).requireView().findViewById(R.id.organizations);
        tree.getChildAt(1).performClick();
        // Clicking row 1 expands it, and the tree grows to four rows before row 3 is picked.
        AppHarness.waitFor(() -> tree.getChildCount() == 4);
        tree.getChildAt(3).performClick();
        // The organization picked in the tree lists no one.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        pick(units, 3);
        // Afterwards "All departments" lists only Eve Fox of Clinic X, so the organization picked
        // in the tree still bounds the list.
        AppHarness.waitFor(() -> names(list).equals(List.of("Eve Fox")));
        assertEquals(List.of("Eve Fox"), names(list));
    }

    @Test
    public void filtersNarrowTheListKeepTheirStateAndClear() throws Exception {
        // Ben holds the on-call role 50. Cara and Dan have user role 7. Dan is offline.
        server.addRole(50, "On call doctor", Model.ROLE_ON_CALL, 1);
        server.assignRole(50, 2);
        server.addUserRole(7, "Nurse");
        colleague(2, "Ben", "Cole", 1);
        colleague(3, "Cara", "Dunn", 1).userRoleIds.add(7);
        Model.User dan = colleague(4, "Dan", "Eck", 1);
        dan.userRoleIds.add(7);
        dan.availability = Model.OFFLINE;
        FragmentActivity directory = openStaffDirectory("6.12");
        RecyclerView list = directory.findViewById(R.id.contacts_recycler_view);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 4);

        SelectFilterFragment filters = openFilters(directory);
        // The preview count is 4: Anna, Ben, Cara and Dan.
        assertEquals("Show results (4)", filters.binding.btnShowResults.getText().toString());
        FilterFragment roleTypes = openCategory(directory, filters.binding.role);
        // Row 3 of the role types leaves one user, Ben, the only holder of an on-call role.
        roleTypes.binding.filtersList.getChildAt(3).findViewById(R.id.name).performClick();
        AppHarness.waitFor(() -> roleTypes.binding.showResultsButton.getText().toString().equals("Show results (1)"));
        roleTypes.binding.showResultsButton.performClick();
        AppHarness.waitFor(() -> names(list).equals(List.of("Ben Cole")));
        // The filter button counts active categories, not selected rows.
        assertEquals("Filter (1)", text(directory, R.id.filter));

        filters = openFilters(directory);
        // The category summary shows the chosen role type's label.
        assertEquals("On-call role", filters.binding.tvRole.getText().toString());
        // Clear removes every filter: the list goes back to four users, and the button loses its
        // count.
        filters.binding.btnClear.performClick();
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Filter", text(directory, R.id.filter));

        filters = openFilters(directory);
        FilterFragment roles = openCategory(directory, filters.binding.rolePerson);
        // The user-role rows load from the server, so the test waits for both rows before picking
        // row 1.
        AppHarness.waitFor(() -> roles.binding.filtersList.getChildCount() == 2);
        roles.binding.filtersList.getChildAt(1).findViewById(R.id.name).performClick();
        // Row 1 is the user role held by Cara and Dan.
        AppHarness.waitFor(() -> roles.binding.showResultsButton.getText().toString().equals("Show results (2)"));
        roles.binding.showResultsButton.performClick();
        AppHarness.waitFor(() -> names(list).equals(List.of("Cara Dunn", "Dan Eck")));

        filters = openFilters(directory);
        FilterFragment availability = openCategory(directory, filters.binding.availableStatus);
        // Row 1 of availability drops offline Dan. Two categories are now active, as the label
        // below shows.
        availability.binding.filtersList.getChildAt(1).findViewById(R.id.name).performClick();
        AppHarness.waitFor(() -> availability.binding.showResultsButton.getText().toString().equals("Show results (1)"));
        availability.binding.showResultsButton.performClick();
        AppHarness.waitFor(() -> names(list).equals(List.of("Cara Dunn")));
        assertEquals("Filter (2)", text(directory, R.id.filter));
    }

    @Test
    public void aDelegateOrAPatientChatUserPickedComesBackAsTheResult() throws Exception {
        colleague(2, "Ben", "Cole", 1);
        colleague(3, "Cara", "Dunn", 1).hasCollaborateByod = true;
        signIn("6.12");

        FragmentActivity picker = (FragmentActivity) AppHarness.launch(new Intent(harness.app, ContactsActivity.class)
                .putExtra("dnd_contacts", "delegate"));
        RecyclerView list = picker.findViewById(R.id.contacts_recycler_view);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 3);
        tap(list, 0);
        // Choosing yourself as delegate is refused with a toast and selects nothing.
        assertEquals("You cannot choose yourself (Anna Berg) as a delegate.", ShadowToast.getTextOfLatestToast());
        tap(list, 1);
        AppHarness.waitFor(() -> picker.findViewById(R.id.check_button).isShown());
        picker.findViewById(R.id.check_button).performClick();
        // The check button returns the pick as RESULT_OK and closes the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Ben Cole", picked(shadowOf(picker).getResultIntent()));
        assertTrue(picker.isFinishing());

        FragmentActivity patientChat = (FragmentActivity) AppHarness.launch(new Intent(harness.app, ContactsActivity.class)
                .putExtra("SelectUserToAddToPatientChat", true).putExtra("PatientOrganization", 1));
        RecyclerView users = patientChat.findViewById(R.id.contacts_recycler_view);
        AppHarness.waitFor(() -> users.getAdapter().getItemCount() == 3);
        tap(users, 1);
        // Ben lacks hasCollaborateByod, so tapping him shows a toast. Cara, at row 2, has it.
        assertEquals("Ben Cole cannot be selected: the user has no access from a personal device.", ShadowToast.getTextOfLatestToast());
        tap(users, 2);
        AppHarness.waitFor(() -> patientChat.findViewById(R.id.check_button).isShown());
        patientChat.findViewById(R.id.check_button).performClick();
        assertEquals("Cara Dunn", picked(shadowOf(patientChat).getResultIntent()));
    }

    @Test
    public void recipientsChosenForANewChatReachItWithTheBasicUserRules() throws Exception {
        colleague(2, "Ben", "Cole", 1);
        colleague(3, "Cara", "Dunn", 1);
        colleague(4, "Bob", "Dale", 1).messagingCapability = "Basic";
        colleague(5, "Bea", "Dorn", 1).messagingCapability = "Basic";
        Activity chats = signIn("6.12");
        chats.findViewById(R.id.new_message_button).performClick();
        // The new-message button only records the start intent. The test launches that intent
        // itself to get the chat screen.
        FragmentActivity chat = (FragmentActivity) AppHarness.launch(shadowOf(chats).getNextStartedActivity());
        chat.findViewById(R.id.contacts_button).performClick();
        AppHarness.waitFor(() -> chat.findViewById(R.id.contacts_recycler_view) != null);
        RecyclerView list = chat.findViewById(R.id.contacts_recycler_view);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Sorted by name, the five rows run Anna, Bea, Ben, Bob, Cara.
        assertEquals(List.of("Anna Berg", "Bea Dorn", "Ben Cole", "Bob Dale", "Cara Dunn"), names(list));

        tap(list, 1);
        // Tapping Ben after the basic user Bea makes a group, which opens the dialog read below.
        tap(list, 2);
        Dialog replace = ShadowDialog.getLatestDialog();
        assertEquals("Bea Dorn is a basic user. A group with a basic user cannot be created.",
                ((TextView) replace.findViewById(R.id.text)).getText().toString());
        // The dialog's second button is pressed. The final chips hold neither basic user, so Bea
        // does not stay among the recipients.
        replace.findViewById(R.id.btn2).performClick();
        tap(list, 3);
        // A basic user alone gets an informational dialog. Bob is not among the final chips
        // either.
        assertEquals("Bob Dale is a basic user and can only read messages.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        tap(list, 4);
        chat.findViewById(R.id.check_button_search_bar).performClick();
        // Confirming closes the contact list. Its recycler view leaves the hierarchy.
        AppHarness.waitFor(() -> chat.findViewById(R.id.contacts_recycler_view) == null);

        ViewGroup chips = chat.findViewById(R.id.chipGroup);
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            chosen.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        // Chip order is not under test, so the labels are sorted before comparing.
        chosen.sort(null);
        assertEquals(List.of("Ben Cole", "Cara Dunn"), chosen);
    }

    @Test
    public void aNewRoleChatStartsFromTheRoleWithTheChosenColleague() throws Exception {
        // A unit role held by me in organization 1 is the role the new chat starts from.
        server.addRole(60, "Charge nurse", Model.ROLE_UNIT, 1);
        server.assignRole(60, AppHarness.ME);
        colleague(2, "Ben", "Cole", 1);
        shadowOf(harness.app).grantPermissions(Manifest.permission.CALL_PHONE);
        signIn("6.12");
        ChatProfile role = new ChatProfile(60, "Charge nurse", ChatProfile.ChatProfileType.ROLE_ID);
        FragmentActivity picker = (FragmentActivity) AppHarness.launch(new Intent(harness.app, ContactsActivity.class)
                .putExtra("isNewRoleChat", true).putExtra("chatProfile", role).putExtra("finishActivity", true));
        RecyclerView list = picker.findViewById(R.id.contacts_recycler_view);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Row 1 is Ben, since Anna sorts first.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.message_button).performClick();
        AppHarness.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The started chat speaks as role 60 and talks to Ben's user id 2.
        assertEquals(60, ((ChatProfile) chat.getParcelableExtra("myChatProfile")).id);
        assertEquals(2, ((ChatProfile) chat.getParcelableExtra("otherParticipantChatProfile")).id);
    }

    @Test
    public void aRecipientBeyondFiftyIsRefused() throws Exception {
        ArrayList<ChatRecipient> chosen = new ArrayList<>();
        for (int i = 1; i <= 49; i++) {
            colleague(100 + i, "Nurse", String.format("N%02d", i), 1);
            // Only the id is set. The test matches recipients to list rows by id alone.
            User user = new User();
            user.setId(100 + i);
            chosen.add(new ChatRecipient(user));
        }
        colleague(2, "Zed", "Last", 1);
        Activity chats = signIn("6.12");
        chats.findViewById(R.id.new_message_button).performClick();
        FragmentActivity chat = (FragmentActivity) AppHarness.launch(shadowOf(chats).getNextStartedActivity());
        // Forty-nine chosen in an earlier pick, as the picker hands them on.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("AddUsersBroadcast").putExtra("AddedGroupUsers", chosen));
        AppHarness.waitFor(() -> ((ViewGroup) chat.findViewById(R.id.chipGroup)).getChildCount() == 49);
        chat.findViewById(R.id.contacts_button).performClick();
        AppHarness.waitFor(() -> chat.findViewById(R.id.contacts_recycler_view) != null);
        RecyclerView list = chat.findViewById(R.id.contacts_recycler_view);
        // 51 rows = 49 nurses + Zed + Anna.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 51);

        // "Zed Last" sorts after every "Nurse N.." row, so it is the last row, at 50.
        tap(list, 50);
        assertEquals("Zed Last", user(list, 50).getUserFullName());
        assertEquals("The maximum number of users is already selected.", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the selection at the 49 handed in by broadcast.
        assertEquals(49, find(chat.getSupportFragmentManager(), ContactsFragment.class).getSelectedRecipients().size());
    }

    /**
     * Adds a user with username first.last in lowercase and one organization. It returns the
     * server model so tests can set availability, roles or capabilities before the screen loads.
     */
    private Model.User colleague(int id, String firstName, String lastName, int organizationId) {
        Model.User user = server.addUser(id, firstName, lastName, firstName.toLowerCase() + "." + lastName.toLowerCase());
        user.organisationIds.add(organizationId);
        return user;
    }

    /** Signed in to a site of the given version, on the chats screen. */
    private Activity signIn(String siteVersion) throws Exception {
        Activity chats = harness.startApp();
        // As the login broadcast saves them; 6.12 with platform 4.19 is the newer staff search.
        harness.setServerVersions(siteVersion);
        return chats;
    }

    /** The chats screen's more menu opens the staff directory. */
    private FragmentActivity openStaffDirectory(String siteVersion) throws Exception {
        Activity chats = signIn(siteVersion);
        // The button only records the next activity. Launching it here gives the directory its own
        // activity.
        chats.findViewById(R.id.staff_directory_button).performClick();
        return (FragmentActivity) AppHarness.launch(shadowOf(chats).getNextStartedActivity());
    }

    private static User user(RecyclerView list, int position) {
        // Every list these tests read uses ContactListAdapter.
        return ((ContactListAdapter) list.getAdapter()).getUser(position);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row with no user is kept as null, so positions in the returned list match adapter
            // positions.
            names.add(user(list, i) == null ? null : user(list, i).getUserFullName());
        }
        return names;
    }

    /** The first user of the result, read as the app that asked for it reads it. */
    private static String picked(Intent result) {
        // The result nests the chosen users in a bundle under the same key as the list.
        Bundle bundle = result.getBundleExtra("AddedGroupUsers");
        Parcel parcel = Parcel.obtain();
        ((Parcelable) bundle.getParcelableArrayList("AddedGroupUsers").get(0)).writeToParcel(parcel, 0);
        // Reading has to start again from the start of the parcel after writing.
        parcel.setDataPosition(0);
        return parcel.readString() + " " + parcel.readString();
    }

    private static FilterFragment openDepartment(FragmentActivity directory, AutoCompleteTextView units) throws Exception {
        // Dropdown entry 4 opens the department picker. Row 0 is the first department, Surgery in
        // the test above.
        pick(units, 4);
        DepartmentFilterFragment departments = shown(directory, DepartmentFilterFragment.class);
        AppHarness.waitFor(() -> departments.binding.departmentsList.getChildCount() > 0);
        departments.binding.departmentsList.getChildAt(0).performClick();
        return shown(directory, FilterFragment.class);
    }

    private static SelectFilterFragment openFilters(FragmentActivity directory) throws Exception {
        directory.findViewById(R.id.filter).performClick();
        return shown(directory, SelectFilterFragment.class);
    }

    private static FilterFragment openCategory(FragmentActivity directory, View category) throws Exception {
        category.performClick();
        return shown(directory, FilterFragment.class);
    }

    /** The dialog fragment of the type once it shows, laid out. */
    private static <T extends Fragment> T shown(FragmentActivity directory, Class<T> type) throws Exception {
        // Both checks are needed: the fragment can be registered before its view exists.
        AppHarness.waitFor(() -> find(directory.getSupportFragmentManager(), type) != null
                && find(directory.getSupportFragmentManager(), type).getView() != null);
        // A half second of looper time lets the dialog lay out its rows, so getChildAt on its
        // lists finds them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return find(directory.getSupportFragmentManager(), type);
    }

    private static boolean checked(RecyclerView filterRows, int position) {
        // Each filter row holds a checkable select_filter view.
        return ((CompoundButton) filterRows.getChildAt(position).findViewById(R.id.select_filter)).isChecked();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(AutoCompleteTextView dropdown, int position) {
        // The listener gets null for parent and view and the position as id, so this drives only
        // listeners that read just the position.
        dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** A tap on a row, as RecyclerItemClickListener sees it; a second apart, so no double tap. */
    private static void tap(RecyclerView list, int position) {
        // The row must be scrolled into view and bound, or findViewByPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch lands 10 pixels in from the row's left edge, at its vertical middle, inside
        // the row's bounds.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down after 50 ms, a short press rather than a long one.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
