/*
 * Opens the staff directory from the chats screen, switches its filter to the role list and
 * delivers a search intent, then checks that the list narrows to the matching roles. Before the
 * app starts, the server gets the signed-in user's organisation and three roles. The server
 * versions are saved before the directory opens so that it offers its filters. Each step waits on
 * the main looper, because fragments and rows appear only after posted work and network answers.
 */
package com.ralvenex.collaboration_chat.activities;

import static com.ralvenex.collaboration_chat.AppHarness.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.collaboration_chat.fragments.FilterFragment;
import com.ralvenex.collaboration_chat.fragments.SelectFilterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The staff directory takes the queries the system's search delivers to it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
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
    public void aSearchIntentNarrowsTheOpenRoleList() throws Exception {
        // Adds the signed-in user again, this time with organisation 1 in its list.
        harness.server.state().addUser(AppHarness.ME, "Anna", "Berg", "anna.berg").organisationIds.add(1);
        harness.server.state().addUserRole(7, "Nurse");
        harness.server.state().addUserRole(8, "Doctor");
        harness.server.state().addUserRole(9, "Night nurse");
        // Logs in and ends on the chats screen.
        Activity chats = harness.startApp();
        // As the login broadcast saves them; 6.12 with platform 4.19 has the staff filters.
        harness.setServerVersions("6.12");
        chats.findViewById(R.id.staff_directory_button).performClick();
        // Robolectric records started activities but does not launch them, so the directory is
        // built from the recorded intent.
        ActivityController<ContactsActivity> controller =
                Robolectric.buildActivity(ContactsActivity.class, shadowOf(chats).getNextStartedActivity()).setup();
        ContactsActivity directory = controller.get();
        // Runs the work the directory posted while opening.
        shadowOf(Looper.getMainLooper()).idle();
        directory.findViewById(R.id.filter).performClick();
        AppHarness.waitFor(() -> find(directory.getSupportFragmentManager(), SelectFilterFragment.class) != null);
        // Picks the role option, which opens the filter list fragment.
        find(directory.getSupportFragmentManager(), SelectFilterFragment.class).binding.rolePerson.performClick();
        AppHarness.waitFor(() -> find(directory.getSupportFragmentManager(), FilterFragment.class) != null);
        RecyclerView roles = find(directory.getSupportFragmentManager(), FilterFragment.class).binding.filtersList;
        // Four rows show before the search and two after it.
        AppHarness.waitFor(() -> shownRows(roles).size() == 4);

        // The system hands a search to the directory on top, as its single top instance.
        ActivityInfo info = harness.app.getPackageManager().getActivityInfo(directory.getComponentName(), 0);
        // The newIntent call below matches how a single-top activity that is already on top
        // receives the search.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // Delivers the query through onNewIntent to the running directory rather than to a new
        // instance.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "nurse"));
        AppHarness.waitFor(() -> shownRows(roles).size() == 2);
        // Matching ignores case: "Nurse" and "Night nurse" contain "nurse" and "Doctor" does not,
        // and the rows keep the order the roles were added in.
        assertEquals(List.of("Nurse", "Night nurse"), shownRows(roles));
    }

    private static List<String> shownRows(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows that are not visible are skipped; visibleTexts also drops views that are not
            // shown.
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Every text in a row is added, so a row with two texts would count twice toward
                // the sizes waited on.
                names.addAll(AppHarness.visibleTexts(rows.getChildAt(i)));
            }
        }
        return names;
    }
}
