/*
 * Loads chat teams page by page, and single team details, from one of two backends chosen by the
 * stored API version. loadTeams builds a JSON query and enqueues it. On success it requests the
 * following page before passing the current one to the SyncListener, so pages arrive as a chain
 * until the total count is reached. loadTeamInfo hands one team to the TeamSelectionListener. Both
 * calls are kept in fields so cancelCalls can stop them, and each callback skips its error
 * handling once its call was cancelled.
 */
package app.sync

import android.content.Context
import app.chat.callbacks.SyncListener
import app.chat.callbacks.TeamSelectionListener
import logging.AppLogger
import com.ralvenex.collaboration_chat.models.teams.Team
import com.ralvenex.collaboration_chat.models.teams.Teams
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamLoader(
    val context: Context,
    val listener: SyncListener?,
    val teamListener: TeamSelectionListener? = null
) {
    /**
     * Computed once per instance from both stored server versions; it is true only when both meet
     * the given minimums, and it decides whether buildTeamsQuery sends a Names filter or a
     * Pattern.
     */
    private val usesAxess = UiUtils.isVersionSupported("6.12", CommonSharedPreferencesManager.getInstance(context).getServerVersion()) &&
            UiUtils.isVersionSupported("4.19", CommonSharedPreferencesManager.getInstance(context).getSecondaryServerVersion())

    private var teamInfoCall: Call<Team>? = null
    private var teamsCall: Call<Teams>? = null

    /**
     * API version 7 or above sends the query JSON as the criteria parameter of a path on the
     * secondary instance; lower versions pass it to the primary instance's messaging groups call.
     */
    private fun buildTeamsCall(query: String): Call<Teams> =
        if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 7) {
            RetrofitClient.getSecondaryInstance(context).api.getMessagingGroupsFromAxess("v2/MessagingGroups/Lite?criteria=$query")
        } else {
            RetrofitClient.getInstance(context).api.getMessagingGroups(query)
        }

    private fun buildTeamsQuery(filter: String, onlyExternal: Boolean, index: Int): JsonObject = JsonObject().apply {
        val filtersArray = JsonArray()
        // On older servers the filter is sent as a name prefix match; on newer ones the Filters
        // array stays empty and the filter goes out as Pattern.
        if (!usesAxess) {
            val filterObj = JsonObject().apply {
                val namesArray = JsonArray()
                namesArray.add(filter)
                add("Names", namesArray)
                addProperty("NameStartsWith", true)
            }
            filtersArray.add(filterObj)
        }
        add("Filters", filtersArray)
        addProperty("OnlyChatTeams", true)
        addProperty("ExpandChildren", true)
        addProperty("FlattenUserLists", true)
        addProperty("IncludeSequential", true)
        addProperty("SortOrder", 2)
        if (onlyExternal) addProperty("OnlyExternalChatTeams", true)
        if (usesAxess) addProperty("Pattern", filter)
        addProperty("Index", index)
        addProperty("BatchCount", 100)
    }

    fun cancelCalls() {
        teamsCall?.cancel()
        teamInfoCall?.cancel()
    }

    fun loadTeamInfo(id: Int) {
        // This overwrites any earlier team info call, so cancelCalls reaches only the latest one.
        teamInfoCall = createTeamInfoCall(id)
        teamInfoCall?.enqueue(object : Callback<Team> {
            override fun onResponse(call: Call<Team>, response: Response<Team>) {
                if (response.isSuccessful) {
                    AppLogger.logger.info("MessagingGroups/Lite (from getTeamInfo method) request was successful.")
                    // With no teamListener, the loaded team is dropped.
                    response.body()?.let { teamListener?.onTeamSelected(it) }
                } else if (!call.isCanceled) {
                    AppLogger.logger.error("Get team info failed with response code: " + response.code())
                    UiUtils.handleRequestError(context, response.code())
                }
            }

            override fun onFailure(call: Call<Team>, t: Throwable) {
                if (!call.isCanceled) {
                    AppLogger.logger.error("Get team info failed with exception: " + t.message)
                    UiUtils.handleRequestError(context, 0)
                }
            }
        })
    }

    /**
     * Builds the call without enqueuing it, using the same version threshold as buildTeamsCall.
     */
    fun createTeamInfoCall(id: Int): Call<Team> =
        if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 7) {
            RetrofitClient.getSecondaryInstance(context).api.getTeamInfoThroughAxessServer("v2/MessagingGroups/Lite/$id?expandChildren=true&flattenUserLists=true")
        } else {
            RetrofitClient.getInstance(context).api.getTeamInfo(id, true, true)
        }

    fun loadTeams(filter: String, onlyExternal: Boolean, index: Int) {
        listener?.onSyncStarted()
        val query = buildTeamsQuery(filter, onlyExternal, index).toString()
        // Each page replaces teamsCall, so cancelCalls stops only the most recent page request.
        teamsCall = buildTeamsCall(query)
        teamsCall?.enqueue(object : Callback<Teams> {
            override fun onResponse(call: Call<Teams>, response: Response<Teams>) {
                if (response.isSuccessful) {
                    AppLogger.logger.info("MessagingGroups/Lite (from getTeams method) request was successful.")
                    val collection = response.body()!!
                    // With index 0, batchCount 100 and totalCount 250, the next pages start at 100
                    // and then 200; at 200, 300 is not below 250, so hasMore is false and the
                    // chain ends.
                    val hasMore = collection.index + collection.batchCount < collection.totalCount
                    if (hasMore) loadTeams(filter, onlyExternal, collection.index + collection.batchCount)
                    // The success path never calls onSyncFinished; a false hasMore marks the last
                    // page.
                    listener?.onItemsSynced(collection.teams, hasMore)
                } else if (!call.isCanceled) {
                    AppLogger.logger.error("Get teams failed with response code: " + response.code())
                    // Only on API version 7 and above is the HTTP code passed to
                    // handleRequestError; onSyncFinished runs either way.
                    if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 7) {
                        UiUtils.handleRequestError(context, response.code())
                    }
                    listener?.onSyncFinished()
                }
            }

            override fun onFailure(call: Call<Teams>, t: Throwable) {
                if (!call.isCanceled) {
                    AppLogger.logger.error("Get teams failed with exception: " + t.message)
                    // Transport failures pass code 0 to handleRequestError on every API version.
                    UiUtils.handleRequestError(context, 0)
                    listener?.onSyncFinished()
                }
            }
        })
    }

    companion object
}
