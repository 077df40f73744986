/*
 * Reads messaging groups from a content provider whose URI comes from ProviderHelper, turning each
 * cursor row into a Team, dropping repeated ids and sorting by name without regard to case.
 * getTeamName runs that whole query again on every call, so each name lookup costs one provider
 * query. The object also opens the profile screen for a user id and sends an explicit broadcast,
 * with optional message details, to TeamsMessageBroadcastReceiver in this app.
 */
package com.ralvenex.collaboration_chat.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralvenex.collaboration_chat.activities.ProfileActivity
import com.ralvenex.collaboration_chat.models.teams.Team
import com.ralvenex.collaboration_chat.receivers.TeamsMessageBroadcastReceiver
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.ProviderHelper
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher
import logging.AppLogger
import java.util.Locale

object ChatTeams {

    /**
     * Any exception while querying or reading rows is logged and turned into an empty list, and
     * the client is closed on both paths. If no client can be acquired, the cursor is null and the
     * result is also empty.
     */
    fun getTeams(context: Context): List<Team> {
        val uri = Uri.parse(ProviderHelper.buildProviderUri("getMessagingGroups"))
        val contentResolver = context.contentResolver
        val client = contentResolver.acquireContentProviderClient(uri)
        try {
            val cursor = client?.query(uri, null, null, null, "")
            val teams = mutableListOf<Team>()
            cursor?.use {
                if (it.moveToFirst()) {
                    do {
                        // getColumnIndex returns -1 for a missing column, so getInt or getString
                        // throws and the catch below returns an empty list.
                        val id = it.getInt(it.getColumnIndex("messagingGroupId"))
                        val name = it.getString(it.getColumnIndex("messagingGroupName"))
                        teams.add(Team(id, name))
                    } while (it.moveToNext())
                }
                it.close()
            }
            client?.close()
            // distinctBy keeps the first row for each id, and sorting follows. For example, rows
            // (3,"beta"), (1,"Alpha"), (3,"Beta") give [(1,"Alpha"), (3,"beta")].
            return teams.distinctBy { it.id }.sortedWith(TeamNameComparator())
        } catch (e: Exception) {
            e.printStackTrace()
            client?.close()
            AppLogger.log(ChatTeams::class.java.simpleName, "Could not retrieve internal teams chat")
            return emptyList()
        }
    }

    fun getTeamName(context: Context, id: Int): String {
        // Returns an empty string when no team has this id or when the query fails.
        return getTeams(context).firstOrNull { it.id == id }?.name.orEmpty()
    }

    fun openProfile(activity: Activity, userId: Int, isFromSearch: Boolean = false) {
        // The keyboard is hidden only when the call comes from search; otherwise it is left as it
        // is.
        if (isFromSearch) {
            UiUtils.hideKeyboard(activity)
        }
        activity.run {
            ActivityLauncher.startActivity(
                this,
                Intent(this, ProfileActivity::class.java).apply { putExtra("userId", userId) })
        }
    }

    /**
     * Names are uppercased with Locale.ROOT so the order does not depend on the device locale.
     * "alpha" and "Alpha" compare equal, so the stable sort keeps their provider order.
     */
    class TeamNameComparator : Comparator<Team> {
        override fun compare(team1: Team, team2: Team): Int
                = team1.name.uppercase(Locale.ROOT)
                .compareTo(team2.name.uppercase(Locale.ROOT))
    }

    fun sendMessageBroadcast(context: Context, messageDetails: String?) {
        val intentToBroadcast = Intent()
        intentToBroadcast.action = "com.ralvenex.unitecommonservicesapp.message"

        intentToBroadcast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intentToBroadcast.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        // With null details the extra is left out rather than stored as null.
        if (messageDetails != null) {
            intentToBroadcast.putExtra("com.ralvenex.unitecommonservicesapp.message_details", messageDetails)
        }
        // Setting the component makes this an explicit broadcast that reaches only
        // TeamsMessageBroadcastReceiver in this package.
        intentToBroadcast.component = ComponentName(context, TeamsMessageBroadcastReceiver::class.java)
        context.sendBroadcast(intentToBroadcast)
    }


}
