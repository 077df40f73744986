/*
 * Sets up the application process. onCreate configures logging and a crash handler, initializes
 * Realm and records the static instance. It then creates two notification channels, registers
 * connectivity and package-removal receivers, hands the chat Realm file, schema version and
 * migration to UiUtils.initRealm, and finally initializes the injection manager.
 * applicationInjector builds the generated Dagger component, which also injects this object.
 * onTerminate unregisters the receivers kept in fields, so it relies on onCreate having registered
 * them.
 */
package com.ralvenex.collaboration_chat;

import static android.content.Intent.ACTION_PACKAGE_FULLY_REMOVED;
import static android.content.Intent.ACTION_PACKAGE_REMOVED;
import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

import injection.Injectable;
import injection.InjectionManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.resources.ChatRealmMigration;
import resources.NotificationChannels;

import com.ralvenex.collaboration_chat.receivers.EventPackageReceiver;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.Constants;
import com.ralvenex.uniteascomlogger.utils.CrashHandler;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import base.InjectingApplication;

import dagger.android.AndroidInjector;

import app.di.AppComponent;
import app.di.DaggerAppComponent;

import io.realm.Realm;

import logging.AppLogger;

import net.ixrino.ConnectivityReceiver;

public class AscomCollaborationChatApplication extends InjectingApplication implements Injectable {

    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver packageReceiver;

    /**
     * Set in onCreate and read through getInstance; it stays null until onCreate has run.
     */
    private static AscomCollaborationChatApplication instance;

    private void createNotificationChannel() {

        // Create the NotificationChannel, but only on API 26+ (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getSystemService may give null, and the check below then skips registering the
            // channel.
            final NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);

            final NotificationChannel channel = NotificationChannels.create(
                    "com.ralvenex.collaboration_chat",
                    "Chats and Patients messages",
                    NotificationManager.IMPORTANCE_HIGH);
            // Register the channel with the system
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Returns the instance onCreate stored, or null if called before onCreate.
     */
    public static synchronized AscomCollaborationChatApplication getInstance() {
        return instance;
    }

    private void registerReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
        // From API 26 the overload taking a flags argument is used with RECEIVER_EXPORTED; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(connectivityReceiver, new IntentFilter(CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, new IntentFilter(CONNECTIVITY_ACTION));
        }
        packageReceiver = new EventPackageReceiver();
        final IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(ACTION_PACKAGE_FULLY_REMOVED);
        // Package broadcasts carry a package: URI as data, and a filter with no data scheme
        // matches only intents without data, so without this line the receiver would not fire.
        packageFilter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(packageReceiver, packageFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(packageReceiver, packageFilter);
        }
     }

    @Override
    public void injectMembers() {
        InjectionManager.getInstance().inject(this);
    }

    /**
     * Builds the component bound to this application, injects this application's fields through
     * it, then returns it as the application's injector.
     */
    @Override
    protected AndroidInjector applicationInjector() {
        final AppComponent appComponent = DaggerAppComponent.builder()
                .application(this)
                .build();
        appComponent.inject(this);
        return appComponent;
    }

    /**
     * Writes a static field on ConnectivityReceiver, so there is one listener for the whole
     * process and each call replaces the previous one.
     */
    public void setChangeListener(ConnectivityReceiver.ConnectivityListener listener) {
        ConnectivityReceiver.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppLogger.Builder loggerBuilder = new AppLogger.Builder();
        loggerBuilder
                .setEnabled(true)
                .setBufferSize(64)
                .setConsoleOutput(false)
                .setPrefix("")
                .setApplication("Chats", UiUtils.getAppVersion(getApplicationContext()))
                .build();

        AppLogger.init(getApplicationContext(), false);
        // The default handler serves every thread in the process that has no uncaught exception
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this.getApplicationContext()));

        // Realm.init must run before any Realm configuration or instance is created, so it
        // precedes UiUtils.initRealm below.
        Realm.init(this);

        instance = this;

        // A second channel, for service notifications, is created through the shared helper.
        UiUtils.createNotificationChannel(this,
                "service_notification_channel",
                "Collaborate messages");

        createNotificationChannel();

        registerReceivers();

        UiUtils.initRealm(this,
                "chat_app.realm",
                Constants.REALM_SCHEMA_VERSION,
                new ChatRealmMigration());

        InjectionManager.getInstance().initialize(this);

    }

    @Override
    public void onTerminate() {
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(packageReceiver);
        // A Realm instance is obtained from the repository and closed before the base class
        // finishes termination.
        final Realm realm = ChatRealmRepository.openRealm(this);
        realm.close();
        super.onTerminate();
    }

}
