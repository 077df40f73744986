package com.ralvenex.collaboration_chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteidentityprovider.ProviderHelper;
import com.ralvenex.uniteoneappexperiencelibrary.utils.OneAppSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.identity.IdentityProviderStandIn;
import standin.server.CollaborationServer;

/**
 * Sets the phone up as the app finds it in use: the collaboration-server stand-in on 127.0.0.1 with
 * a signed-in user and a few colleagues, and the identity-provider stand-in (account, content
 * provider) pointing at it. Used by the tests and the start command.
 */
public final class AppHarness {
    public static final int ME = 1;

    public final CollaborationServer server;
    public final Application app;

    public AppHarness() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The store, the settings and the suite session are process-wide: forget an earlier test's.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        CommonSharedPreferencesManager.getInstance(app).clear();
        OneAppSession.getInstance(app).stop();
        server = new CollaborationServer().start();
        server.state().addSession("session-1", ME);
        server.state().addSession("access-token-1", ME);
        server.state().addUser(ME, "Anna", "Berg", "anna.berg");
        server.state().addUser(2, "Ben", "Cole", "ben.cole");
        server.state().addUser(3, "Cara", "Dunn", "cara.dunn");
        server.state().addOrganization(1, "Ward 1", null);
        server.state().addTeam(1, "Ward 1").addMember(ME);
        Robolectric.buildContentProvider(IdentityProviderStandIn.class).create(ProviderHelper.AUTHORITY);
        IdentityProviderStandIn.install(app, server.getBaseUrl());
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds (network
     * answers come from the server's threads).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and follows the screens it opens, as the phone would. */
    public Activity startApp() throws InterruptedException {
        Activity current = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int hop = 0; hop < 5; hop++) {
            final Activity from = current;
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null || from.isFinishing());
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) break;
            current = launch(next);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown views, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
