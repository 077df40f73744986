/*
 * Pages through the staff search endpoint 500 users at a time, turns each user into a name entry
 * and saves the batch to Realm. Each page callback saves its batch and only then requests the next
 * offset, so the chain that syncAll starts at offset 0 has at most one request and one transaction
 * in flight. A failed or unsuccessful response, or an empty body, ends the chain.
 */
package app.sync

import android.content.Context
import logging.AppLogger
import com.ralvenex.collaboration_chat.models.users.UserNameEntry
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import com.google.gson.JsonObject
import io.realm.Realm
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object StaffSearchSync {

    private fun fetchPage(context: Context, index: Int) {
        RetrofitClient.getSecondaryInstance(context).api.getStaffSearch(JsonObject().apply {
            addProperty("IncludeUsers", true)
            addProperty("IncludeAssignmentInformation", false)
            addProperty("IncludeAssignmentRoles", false)
            addProperty("IncludeTeamInformation", false)
            addProperty("IncludeTeamAncestors", false)
            addProperty("IncludeVoiceAndMessagingNumbers", false)
            addProperty("Index", index)
            // The step in scheduleNextPage is also 500, so offsets stay aligned with this batch
            // size.
            addProperty("BatchCount", 500)
        }).enqueue(PageCallback(index, context))
    }

    class PageCallback(private val page: Int, private val context: Context) : Callback<StaffSearchResult> {
        override fun onFailure(call: Call<StaffSearchResult>, t: Throwable) {
            AppLogger.logger.error("SyncNamesApiCalls staff search failed: ${t.message}")
        }

        override fun onResponse(call: Call<StaffSearchResult>, response: Response<StaffSearchResult>) {
            if (!response.isSuccessful) {
                AppLogger.logger.error("SyncNamesApiCalls staff search failed: ${response.code()}")
                return
            }
            val body = response.body() ?: return

            // Null name parts are dropped before joining, so first name Ann, no middle name and
            // last name Lee give Ann Lee.
            val entries = body.users.map { r ->
                UserNameEntry(r.user.id, listOfNotNull(r.user.firstName, r.user.middleName, r.user.lastName).joinToString(" ").trim())
            }

            fun scheduleNextPage() {
                val next = page + 500
                // With userTotalCount 1200 the offsets run 0, 500, 1000; the next would be 1500,
                // which is not below 1200, so the chain stops.
                if (next < body.userTotalCount) {
                    fetchPage(context, next)
                }
            }

            // An empty page still advances the offset instead of ending the sync.
            if (entries.isNotEmpty()) {
                val realm = ChatRealmRepository.openRealm(context)
                realm.executeTransactionAsync(
                    Realm.Transaction { r -> r.insertOrUpdate(entries) },
                    Realm.Transaction.OnSuccess {
                        realm.close()
                        scheduleNextPage()
                    },
                    Realm.Transaction.OnError { error ->
                        AppLogger.logger.error("SyncNamesApiCalls staff search save failed: ${error?.message}")
                        // A failed save is only logged; the sync moves on to the next page, so
                        // that batch is skipped.
                        realm.close()
                        scheduleNextPage()
                    }
                )
            } else {
                scheduleNextPage()
            }
        }
    }

    fun syncAll(context: Context) {
        fetchPage(context, 0)
    }
}
