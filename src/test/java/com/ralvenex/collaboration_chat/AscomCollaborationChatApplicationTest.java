/*
 * Checks what starting the application sets up: the singleton instance, the logger's line format,
 * the crash handler, the Realm file name, two notification channels, the connectivity and
 * package-removal receivers, and Dagger injection for ChatsActivity.
 */
package com.ralvenex.collaboration_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.ralvenex.collaboration_chat.activities.ChatsActivity;
import com.ralvenex.uniteascomlogger.utils.CrashHandler;

import dagger.android.DispatchingAndroidInjector;

import io.realm.Realm;

import logging.AppLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AscomCollaborationChatApplicationTest {

    @Test
    public void startSetsUpLoggerCrashHandlerRealmChannelsReceiversAndInjection() {
        // Robolectric creates the manifest's application before the test runs, so its onCreate has
        // already run.
        AscomCollaborationChatApplication app = (AscomCollaborationChatApplication) RuntimeEnvironment.getApplication();

        assertSame(app, AscomCollaborationChatApplication.getInstance());
        AppLogger.info("started");
        assertTrue(AppLogger.Companion.lines().get(AppLogger.Companion.lines().size() - 1).endsWith(" I Chats : started"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("chat_app.realm", Realm.getDefaultConfiguration().getRealmFileName());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel ids map to this name and, below, to high importance.
        assertEquals("Collaborate messages", notifications.getNotificationChannel("service_notification_channel").getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel("com.ralvenex.collaboration_chat").getImportance());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        // Only a receiver that filters package removals with the package scheme matches this
        // intent's data.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.ralvenex.unitecommonservicesapp"))));
        // maybeInject returns false when no injector is bound for the class, so true shows that
        // ChatsActivity is in the injection graph.
        assertTrue(((DispatchingAndroidInjector<Object>) app.androidInjector()).maybeInject(new ChatsActivity()));
    }
}
