/*
 * Tests the profile screen against the harness's server. setUp adds roles 10 and 11 and gives 10
 * to user 2 and 11 to the signed-in user. It then adds Cara (3) and Ben (2), who is busy, has one
 * voice number and names Cara as his delegate, and starts the app. Each test reaches a profile in
 * one of two ways: through the settings menu on the chats screen, or through Ben's row in the
 * staff directory. It waits in open for a known text before asserting. Actions are found by their
 * button labels, and the availability icon is read from the view tree.
 */
package com.ralvenex.collaboration_chat.activities;

import static com.ralvenex.collaboration_chat.AppHarness.tap;
import static com.ralvenex.collaboration_chat.AppHarness.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.R;
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableRes;
import standin.server.Model;

/** The profile screen: own from the chats menu, another user's from the staff directory. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private AppHarness harness;
    private Model.User ben;
    /**
     * The screen that startApp returns: openBen launches the staff directory from it, and the
     * own-profile test opens its settings menu.
     */
    private Activity chats;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        harness.server.state().addRole(10, "Charge nurse", Model.ROLE_UNIT, 1);
        harness.server.state().addRole(11, "Nurse", Model.ROLE_UNIT, 1);
        harness.server.state().assignRole(10, 2);
        harness.server.state().assignRole(11, AppHarness.ME);
        harness.server.state().addUser(3, "Cara", "Dunn", "cara.dunn");
        // Ben's server record is kept so a test can change it after the profile has loaded, as the
        // reconnect test does with his first name and availability.
        ben = harness.server.state().addUser(2, "Ben", "Cole", "ben.cole");
        ben.voiceNumbers.add("5551234");
        ben.availability = Model.BUSY;
        // The delegate is Cara, added just above, and the delegate test expects her profile to
        // open.
        ben.delegateUserId = 3;
        chats = harness.startApp();
    }

    @After
    public void tearDown() {
        harness.server.stop();
    }

    /**
     * Launches the intent and then blocks until the expected text shows, so a test's assertions
     * never run against a half-loaded profile.
     */
    private Activity open(Intent intent, String shown) throws InterruptedException {
        Activity profile = AppHarness.launch(intent);
        AppHarness.waitFor(() -> texts(profile).contains(shown));
        return profile;
    }

    /** Ben's profile, opened from his row in the staff directory. */
    private Activity openBen() throws InterruptedException {
        Activity contacts = AppHarness.launch(new Intent(chats, ContactsActivity.class));
        AppHarness.waitFor(() -> texts(contacts).contains("Ben Cole"));
        RecyclerView rows = contacts.findViewById(R.id.contacts_recycler_view);
        // Only the rows the RecyclerView has laid out are searched, so Ben's row must be among the
        // children on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHarness.visibleTexts(rows.getChildAt(i)).contains("Ben Cole")) rows.getChildAt(i).performClick();
        }
        // The row click only records a started activity in the shadow, so its intent is taken from
        // there and launched here.
        return open(shadowOf(contacts).getNextStartedActivity(), "Ben Cole");
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitively on contained text, so "Charge nurse" also
        // finds the "Charge nurse, Ward 1" line. Keeping only Buttons avoids clicking such a line.
        // If no Button matches, get(0) throws.
        found.removeIf(view -> !(view instanceof Button));
        found.get(0).performClick();
    }

    /** The resource of the last plain image on the screen: the availability icon on the avatar. */
    private static int availabilityIcon(View view) {
        // The result is 0 when no plain image with a drawable is found. ImageButtons are skipped
        // so that icon buttons are not mistaken for the status icon.
        int icon = 0;
        if (view instanceof ImageView && !(view instanceof ImageButton) && ((ImageView) view).getDrawable() != null) {
            // getCreatedFromResId gives the resource the drawable was loaded from, which the tests
            // compare with DrawableRes constants.
            icon = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int inner = availabilityIcon(((ViewGroup) view).getChildAt(i));
            // A non-zero value from a later child replaces the earlier one, so in a depth-first
            // walk the last image in tree order wins.
            icon = inner != 0 ? inner : icon;
        }
        return icon;
    }

    @Test
    public void showsOwnProfileFromTheChatsMenuAndStoresTheOrganizations() throws Exception {
        ArrayList<View> menu = new ArrayList<>();
        // The settings entry is found by its content description, not by visible text.
        chats.getWindow().getDecorView().findViewsWithText(menu, chats.getString(R.string.settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menu.get(0).performClick();
        chats.findViewById(R.id.view_profile_button).performClick();
        Activity profile = open(shadowOf(chats).getNextStartedActivity(), "Anna Berg");

        // The whole list must match in order, so the own profile may show only the title, the name
        // and the role line.
        assertEquals(List.of("My profile", "Anna Berg", "Nurse, Ward 1"), texts(profile));
        assertFalse(profile.isFinishing());
        // The organisations reach the repository some time after the profile shows, so the test
        // polls before it reads the first entry.
        AppHarness.waitFor(() -> !ChatRealmRepository.getAllOrganizations(harness.app).isEmpty());
        assertEquals("Ward 1", ((OrganizationMini) ChatRealmRepository.getAllOrganizations(harness.app).get(0)).getName());
    }

    @Test
    public void showsAnotherUserByStaffSearchAndReloadsOnReconnect() throws Exception {
        // Staff search answers profiles where the servers are new enough.
        harness.setServerVersions("6.12");
        Activity profile = openBen();
        // "Ben Cole" is expected twice. The Delegate and call entries come from the delegate and
        // voice number set in setUp.
        assertEquals(List.of("User profile", "Ben Cole", "Charge nurse, Ward 1", "Ben Cole", "Charge nurse", "Delegate", "Call 5551234"),
                texts(profile));
        // BUSY, set in setUp, must show as the busy icon.
        assertEquals(DrawableRes.ic_status_busy_24px, availabilityIcon(profile.getWindow().getDecorView()));

        ben.firstName = "Benjamin";
        ben.availability = Model.AVAILABLE;
        // Only the server record changes. The new name and icon can therefore appear only if the
        // screen reloads when this connectivity broadcast arrives.
        harness.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.waitFor(() -> texts(profile).contains("Benjamin Cole"));
        assertTrue(texts(profile).contains("Benjamin Cole"));
        assertEquals(DrawableRes.ic_status_available_24px, availabilityIcon(profile.getWindow().getDecorView()));
    }

    @Test
    public void callsTheNumberOnceCallingIsAllowed() throws Exception {
        Activity profile = openBen();
        click(profile.getWindow().getDecorView(), "Call 5551234");
        // Without CALL_PHONE, the first click asks for the permission, and the shadow records that
        // request as a started ACTION_REQUEST_PERMISSIONS activity.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(profile).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(profile).getNextStartedActivity().getAction());

        // Once the permission is granted, the same click dials at once with ACTION_CALL and a tel:
        // URI built from the voice number.
        shadowOf(harness.app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(profile.getWindow().getDecorView(), "Call 5551234");
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void messagesTheUserOrOneOfTheirRoles() throws Exception {
        Activity profile = openBen();
        click(profile.getWindow().getDecorView(), "Send message");
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The extra carries Ben's user id, 2.
        assertEquals(2, chat.getIntExtra("userId", 0));
        // The first profile is finished before openBen runs again, so the next started activity is
        // read from the new screen.
        profile.finish();

        harness.setServerVersions("6.12");
        profile = openBen();
        // The label matches the role button, and the click opens a sheet that lists the signed-in
        // user's own roles.
        click(profile.getWindow().getDecorView(), "Charge nurse");
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppHarness.waitFor(() -> texts(sheet).contains("Nurse"));
        // Choosing Nurse (11) makes the chat run from the user's role to Ben's Charge nurse role
        // (10), and both profiles carry the ROLE_ID type.
        tap(sheet.findViewById(R.id.voice_numbers_recycler_view), "Nurse");
        chat = shadowOf(profile).getNextStartedActivity();
        ChatProfile from = chat.getParcelableExtra("myChatProfile");
        ChatProfile to = chat.getParcelableExtra("otherParticipantChatProfile");
        assertEquals(11, from.id);
        assertEquals(ChatProfile.ChatProfileType.ROLE_ID, from.chatProfileType);
        assertEquals(10, to.id);
        assertEquals(ChatProfile.ChatProfileType.ROLE_ID, to.chatProfileType);
    }

    @Test
    public void delegateOpensTheDelegatesProfile() throws Exception {
        Activity profile = openBen();
        click(profile.getWindow().getDecorView(), "Delegate");
        Intent delegate = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), delegate.getComponent().getClassName());
        // The delegate intent targets ProfileActivity, and the profile it opens must show Cara.
        assertTrue(texts(open(delegate, "Cara Dunn")).contains("Cara Dunn"));
    }
}
