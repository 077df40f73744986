package com.ralvenex.collaboration_chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.ProviderHelper;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppEventBus;
import com.ralvenex.uniteoneappexperiencelibrary.utils.LoadingStateNotifier;
import com.ralvenex.uniteoneappexperiencelibrary.utils.OneAppSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import app.sync.RetrofitClient;
import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
        // Process-wide, so an earlier test's are forgotten, as in a new process: the store (and the
        // listeners of that test's screens), the settings, the server clients, the notified
        // messages, the suite's observers and the suite session.
        unhookScreens();
        LoadingStateNotifier.Companion.getInstance().deleteObservers();
        AppEventBus.instance.getObservable().deleteObservers();
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        ReflectionHelpers.setStaticField(CommonSharedPreferencesManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RetrofitClient.class, "instance", null);
        ReflectionHelpers.setStaticField(RetrofitClient.class, "secondaryInstance", null);
        CommonSharedPreferencesManager.getInstance(app).clear();
        UiUtils.cancelAllNotifications(app);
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

    /** Forgets the store's listeners: open screens of a test would otherwise see later tests' data. */
    public static void unhookScreens() throws ClassNotFoundException {
        ((List<?>) ReflectionHelpers.getStaticField(Class.forName("io.realm.RealmStore"), "WATCHERS")).clear();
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

    /** Runs the looper as waitFor does until the checks pass, then runs them once more to report. */
    public static void waitUntil(Runnable checks) throws InterruptedException {
        waitFor(() -> {
            try {
                checks.run();
                return true;
            } catch (AssertionError | RuntimeException notYet) {
                return false;
            }
        });
        checks.run();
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

    /** Runs the main looper with its clock moving (list animations, delayed posts) while answers arrive. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts the dialog shows. */
    public static List<String> texts(Dialog dialog) {
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    /** A tap on the row showing text (RecyclerItemClickListener rows take touches, not clicks). */
    public static void tap(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(text)) {
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /** The first fragment of the type, child fragments included. */
    public static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Saves the server versions as the login broadcast does: the site's, with platform 4.19. */
    public void setServerVersions(String siteVersion) {
        CommonSharedPreferencesManager.getInstance(app).getLoggerSettings().edit()
                .putString("serverVersion", siteVersion).putString("secondaryServerVersion", "4.19").commit();
    }

    /** What the server holds (the stand-in keeps it in package-private maps). */
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> stored(String name) {
        return (Map<K, V>) ReflectionHelpers.getField(server.state(), name);
    }

    /**
     * Robolectric hands an explicit broadcast also to every receiver whose filter takes its action;
     * a phone hands it to the named component only. The relay to TeamsMessageBroadcastReceiver would
     * so come back to the conversation receiver again and again: here it takes what a phone gives it.
     */
    public void deliverExplicitBroadcastsAsAPhoneDoes() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ConversationMessageBroadcastReceiver) {
                wrapper.broadcastReceiver = new ConversationMessageBroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getComponent() == null || intent.getComponent().getClassName()
                                .equals(ConversationMessageBroadcastReceiver.class.getName())) {
                            super.onReceive(context, intent);
                        }
                    }
                };
            }
        }
    }

    /** Sends the push as the identity provider does and lets the receivers' delays (200 ms each) pass. */
    public void push(String details) {
        IdentityProviderStandIn.sendMessagePush(app, details);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The notifications on show. */
    public List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }
}
