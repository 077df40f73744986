/*
 * Resets the local session when either of two specific packages is removed or fully removed. If a
 * user is logged in, it clears shared preferences, the chat database, notifications and user data,
 * announces logout through a local broadcast, and restarts the app at LoginActivity.
 */
package com.ralvenex.collaboration_chat.receivers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvenex.collaboration_chat.activities.LoginActivity;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.util.Objects;

import logging.AppLogger;

public class EventPackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION_PACKAGE_REMOVED is matched exactly and the fully-removed action
        // case-insensitively; a null action throws from requireNonNull.
        if (Objects.requireNonNull(intent.getAction()).equals(Intent.ACTION_PACKAGE_REMOVED)
                || "android.intent.action.PACKAGE_FULLY_REMOVED".equalsIgnoreCase(intent.getAction())) {
            // The data string has the form "package:<name>"; the base package and its private
            // variant are both accepted, ignoring case.
            if (Objects.requireNonNull(intent.getDataString())
                    .equalsIgnoreCase("package:com.ralvenex.unitecommonservicesapp")
                    || intent.getDataString().equalsIgnoreCase("package:com.ralvenex.unitecommonservicesapp.private")) {

                AppLogger.d("EventPackageReceiver", "onReceive intent with action " + intent.getAction()
                        + " " + intent.getDataString());

                // Without a logged-in user, the removal is only logged and nothing is cleared.
                if (UiUtils.isLoggedIn(context)) {
                    CommonSharedPreferencesManager.getInstance(context).clear();
                    ChatRealmRepository.clearDatabase(context, true);
                    UiUtils.cancelAllNotifications(context);
                    UiUtils.clearUserData(context);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralvenex.collaborate.user_logged_out"));
                    UiUtils.restartWithActivity(context, LoginActivity.class);
                }
            }
        }
    }
}
