/*
 * Tests the voice-command screen, with speech driven by hand through the platform shadows. launch
 * resolves the screen for a manifest action. The screen speaks only after AppExperienceNotifier
 * delivers an ExperienceEvent built with true. spoken completes the newest TextToSpeech's init and
 * returns what it said. hear feeds recognition results to the newest SpeechRecognizer, and
 * answered waits until a new speech engine appears, the screen finishes or it starts another
 * activity. setUp grants the microphone and call permissions and waits until the signed-in user is
 * stored, and tearDown removes the notifier's observers so events do not reach screens from
 * earlier tests.
 */
package com.ralvenex.collaboration_chat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppExperienceNotifier;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ExperienceEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import standin.identity.IdentityProviderStandIn;
import standin.server.Model;

/**
 * Voice commands as the common-services app starts them: an ASCOM_* intent, then the pending
 * experience event; the system's speech engine and recognizer are played through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandsActivityTest {
    private AppHarness harness;
    /**
     * The most recently launched screen. answered and dialled read it, so each launch replaces
     * whatever the earlier steps were watching.
     */
    private Activity voice;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
        // Both users join organisation 1, which the name searches below draw on.
        harness.server.state().addUser(AppHarness.ME, "Anna", "Berg", "anna.berg").organisationIds.add(1);
        Model.User ben = harness.server.state().addUser(2, "Ben", "Cole", "ben.cole");
        ben.organisationIds.add(1);
        ben.voiceNumbers.add("5551234");
        harness.startApp();
        // Waits until the signed-in user is in the local store, so a screen that checks who is
        // logged in finds the user.
        AppHarness.waitFor(() -> ChatRealmRepository.findUserById(harness.app, AppHarness.ME) != null);
        shadowOf(harness.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        AppExperienceNotifier.INSTANCE.get().deleteObservers();
        harness.server.stop();
    }

    /** Started as the other app does (the manifest's action), without the experience event yet. */
    private Activity launch(String action, String name) {
        Intent intent = new Intent(action).putExtra("name", name);
        // resolveActivity matches the action against the manifest's filters, and the class name it
        // returns makes the intent explicit. If no activity declares the action, resolveActivity
        // returns null and this line throws.
        intent.setClassName(harness.app, harness.app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return voice = AppHarness.launch(intent);
    }

    private Activity open(String action, String name) throws InterruptedException {
        launch(action, name);
        // Captured before the event, so answered can tell a newly created speech engine from the
        // one already there. It is null while none has been created.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        AppExperienceNotifier.INSTANCE.get().notifyObservers(new ExperienceEvent(true));
        answered(before);
        return voice;
    }

    /** Waits until the app speaks again, closes or starts a screen. */
    private void answered(TextToSpeech before) throws InterruptedException {
        // Any one of three outcomes counts as an answer: new speech, the screen finishing, or a
        // started activity such as a call.
        AppHarness.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != before || voice.isFinishing()
                || shadowOf(voice).peekNextStartedActivity() != null);
    }

    /** The speech engine comes up and says its text; returns what was said. */
    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Init is reported as SUCCESS by hand before the text is read. Idling the main looper then
        // runs whatever speaking the screen posted.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(tts).getLastSpokenText();
    }

    /** The recognizer hears the words. */
    private void hear(String words) throws InterruptedException {
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        Bundle results = new Bundle();
        // A single candidate phrase under RESULTS_RECOGNITION, the key the recognizer's results
        // use.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        answered(before);
    }

    private String dialled() {
        Intent next = shadowOf(voice).getNextStartedActivity();
        // Returns the tel: URI only when the next started activity is a call, and null for any
        // other activity. If nothing was started, getAction throws.
        return Intent.ACTION_CALL.equals(next.getAction()) ? next.getDataString() : null;
    }

    @Test
    public void opensOnAPendingEventWhenVoiceIsOnAndTheMicrophoneAllowed() throws Exception {
        launch("android.intent.action.ASCOM_OPTIONS", null);
        // An event built with false must leave the screen silent, so no speech engine is created.
        AppExperienceNotifier.INSTANCE.get().notifyObservers(new ExperienceEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        AppExperienceNotifier.INSTANCE.get().notifyObservers(new ExperienceEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select an option.", spoken());
        voice.finish();

        shadowOf(harness.app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        launch("android.intent.action.ASCOM_OPTIONS", null);
        // The denial is passed straight to the screen's result handler, using request code 1. The
        // screen must then show the toast and finish.
        voice.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Audio Permission Denied"));
        assertTrue(voice.isFinishing());

        // With voice commands turned off, the screen finishes as soon as it is launched, before
        // any event.
        CommonSharedPreferencesManager.getInstance(harness.app).setVoiceCommandsEnabled(false);
        assertTrue(launch("android.intent.action.ASCOM_OPTIONS", null).isFinishing());
    }

    @Test
    public void callsOrMessagesThePersonNamed() throws Exception {
        // "ben" matches only Ben, who has one number, so the call starts at once with no question.
        open("android.intent.action.ASCOM_CALL", "ben");
        assertEquals("tel:5551234", dialled());

        open("android.intent.action.ASCOM_OPTIONS", null);
        // Consumes the "Select an option." prompt so that hear starts from a fresh engine.
        spoken();
        hear("send a message");
        assertEquals("Who do you want to send a message to?", spoken());
        hear("ben");
        assertEquals("What is the message?", spoken());
        hear("bed two needs help");
        // The spoken "two" is read back as the digit 2, and the message is stored with the digit
        // too.
        assertEquals("Send message bed 2 needs help", spoken());
        hear("yes");
        assertEquals("Message sent.", spoken());
        try (Realm realm = ChatRealmRepository.openRealm(harness.app)) {
            Message sent = realm.where(Message.class).equalTo("mText", "bed 2 needs help").findFirst();
            // The stored message goes to Ben (2) and has an id above zero.
            assertEquals(Integer.valueOf(2), sent.getTo());
            assertTrue(sent.getId() > 0);
        }
    }

    @Test
    public void readsSeveralMatchesBackAndTakesTheOneChosen() throws Exception {
        harness.server.state().addUser(3, "Cara", "Cole", "cara.cole").organisationIds.add(1);
        // Dan is not added to organisation 1. He is absent from the first list and shows only
        // after expand has been said twice.
        Model.User cole = harness.server.state().addUser(4, "Dan", "Cole", "dan.cole");
        cole.voiceNumbers.add("5554444");
        open("android.intent.action.ASCOM_CALL", "cole");
        String list = spoken();
        assertTrue(list, list.contains("Ben Cole") && list.contains("Cara Cole") && list.contains("None of these"));
        assertFalse(list, list.contains("Dan Cole"));
        hear("expand");
        // The first "expand" only repeats the prompt. The second one lists the wider results.
        assertEquals("Say expand to see more, or close to stop.", spoken());
        hear("expand");
        assertTrue(spoken().contains("Dan Cole"));
        hear("dan cole");
        assertEquals("tel:5554444", dialled());
    }

    @Test
    public void noMatchAsksAgainThenCloses_tooManyAreCounted() throws Exception {
        open("android.intent.action.ASCOM_CALL", "zed");
        assertEquals("No results for zed. Please try again.", spoken());
        // A second miss closes the screen instead of asking again.
        hear("zed");
        assertTrue(voice.isFinishing());

        // Ids 10 to 14 add five Moss users, which the count below reports.
        for (int id = 10; id < 15; id++) {
            harness.server.state().addUser(id, "Eve" + id, "Moss", "eve" + id).organisationIds.add(1);
        }
        open("android.intent.action.ASCOM_CALL", "moss");
        assertEquals("I found 5 results.", spoken());
    }

    @Test
    public void aLoggedOutUserIsToldSoAndTheSheetCloses() throws Exception {
        // Logs out through the identity provider, and idling lets the app handle it before the
        // screen opens.
        IdentityProviderStandIn.sendLogout(harness.app);
        shadowOf(Looper.getMainLooper()).idle();
        open("android.intent.action.ASCOM_OPTIONS", null);
        // The screen stays open until its message has been spoken, and only after spoken() does it
        // finish.
        assertFalse(voice.isFinishing());
        assertEquals("You are logged out. Log in to use voice commands.", spoken());
        assertTrue(voice.isFinishing());
    }
}
