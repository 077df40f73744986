/*
 * Sends group requests through the secondary Retrofit client and reports each outcome to the
 * GroupListener given at construction. Fetches and group creation copy the returned groups into
 * Realm in an async transaction, and only then call onListLoaded or onGroupChanged. Delete, update
 * and membership changes write nothing locally and call onReset on success. Every HTTP or
 * transport error calls UiUtils.handleRequestError and then onRefreshed, unless the call was
 * cancelled. Calls are held in four fields that a new request of the same kind overwrites, so
 * cancelAllCalls reaches only the latest call of each kind.
 */
package app.sync

import android.content.Context
import app.chat.callbacks.GroupListener
import com.ralvenex.collaboration_chat.models.groups.Group
import com.ralvenex.collaboration_chat.models.groups.GroupBodyRequest
import com.ralvenex.collaboration_chat.models.groups.GroupMembersRequest
import com.ralvenex.collaboration_chat.models.groups.GroupUpdateBodyRequest
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import logging.AppLogger.Companion.logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupRepository(
    val context: Context,  val groupsRequestInterface: GroupListener) {

    /**
     * Shared by fetchOwnGroups and fetchGroupById; starting either replaces the reference to the
     * other's call, so only the newer of the two can still be cancelled.
     */
    private var groupCall: Call<List<Group>>? = null
    private var createCall: Call<Group>? = null
    /** Delete call */
    private var deleteCall: Call<Void>? = null
    /** UpdateGroup and (un)subscribe to group calls.  */
    private var membershipCall: Call<Void>? = null

    /**
     * Cancelling makes isCanceled true in the callbacks, which silences the error handling and the
     * listener calls. Only the error branches check isCanceled, so a successful response is
     * handled as usual.
     */
    fun cancelAllCalls() {
        createCall?.cancel()
        groupCall?.cancel()
        deleteCall?.cancel()
        membershipCall?.cancel()
    }

    fun fetchOwnGroups() {

        val preferencesHelper = CommonSharedPreferencesManager.getInstance(context)

        // The API version preference is read on every call: version 11 and above use getOwnGroups,
        // and lower versions use getOwnGroupsOld. For example, version 10 takes the old endpoint.
        groupCall = if(preferencesHelper.getApiVersion()>=11){
            RetrofitClient.getSecondaryInstance(context).getApi().getOwnGroups()
        } else
            RetrofitClient.getSecondaryInstance(context).getApi().getOwnGroupsOld()

        // enqueue runs the request asynchronously and delivers one of the two callbacks below when
        // it completes.
        groupCall?.enqueue(object : Callback<List<Group>> {
            override fun onResponse(
                call: Call<List<Group>>,
                response: Response<List<Group>>
            ) {
                if (response.isSuccessful) {
                     // A successful response with a null body ends here without any listener call,
                     // so the caller gets neither onListLoaded nor onRefreshed.
                     response.body()?.let { groups ->
                         logger.debug("getGroups (GetOwnGroups or GetOwnGroupsSummary) request was successful and retrieved list of ${groups.size} results.")


                         // The Realm opened here is closed in both the success and the error
                         // callback of the transaction, so each response opens and releases its
                         // own instance.
                         val realm = ChatRealmRepository.openRealm(context)
                         // copyToRealmOrUpdate inserts new groups and overwrites stored ones with
                         // the same primary key. The listener hears about the list only after the
                         // write commits; a failed write falls back to onRefreshed.
                         realm.executeTransactionAsync({ bgRealm ->
                             bgRealm.copyToRealmOrUpdate(groups)
                         }, {
                             groupsRequestInterface.onListLoaded(groups)
                             realm.close()
                         },  {
                             groupsRequestInterface.onRefreshed()
                             realm.close()
                         })

                     }

                } else {
                    // Cancelled calls produce no error message and no listener call.
                    if (!call.isCanceled) {
                        logger.error("Get own groups failed with response code: ${response.code()}")
                        // Server errors pass the HTTP code to handleRequestError, while transport
                        // failures below pass 0.
                        UiUtils.handleRequestError(context, response.code())
                        groupsRequestInterface.onRefreshed()
                    }
                }
            }

            // Transport failures arrive here, including the one Retrofit reports for a cancelled
            // call. The isCanceled check keeps a cancellation from being shown to the user as an
            // error.
            override fun onFailure(call: Call<List<Group>>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("Get own groups failed with exception: ${t.message}")
                    UiUtils.handleRequestError(context, 0)
                    groupsRequestInterface.onRefreshed()
                }
            }
        })

    }

    fun fetchGroupById(groupId: String) {

        // The single id is wrapped in a one-element list for the endpoint. The call is stored in
        // the same groupCall field that fetchOwnGroups uses.
        groupCall = RetrofitClient.getSecondaryInstance(context).getApi().getGroupById(listOf(groupId))

        groupCall?.enqueue(object : Callback<List<Group>> {
            override fun onResponse(
                call: Call<List<Group>>,
                response: Response<List<Group>>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let { groups ->
                        logger.debug("GetGroups by id was successful for group id: $groupId")
                        val realm = ChatRealmRepository.openRealm(context)
                        // Only the first group of the response is stored and passed to
                        // onGroupChanged; any further entries are ignored.
                        realm.executeTransactionAsync({ bgRealm ->
                            bgRealm.copyToRealmOrUpdate(groups[0])
                        }, {
                            groupsRequestInterface.onGroupChanged(groups[0])
                            realm.close()
                        },  {
                            groupsRequestInterface.onRefreshed()
                            realm.close()
                        })
                    }

                } else {
                    if (!call.isCanceled) {
                        logger.error("GetGroups by id failed with response code: ${response.code()}")
                        UiUtils.handleRequestError(context, response.code())
                        groupsRequestInterface.onRefreshed()
                    }
                }
            }

            override fun onFailure(call: Call<List<Group>>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("GetGroups by id failed with exception: ${t.message}")
                    UiUtils.handleRequestError(context, 0)
                    groupsRequestInterface.onRefreshed()
                }
            }
        })
    }

    fun createGroup(requestBody: GroupBodyRequest) {

        // The group that the server returns, not requestBody, is what gets stored and reported, so
        // the server's values, including groupId, are kept.
        createCall = RetrofitClient.getSecondaryInstance(context).getApi().createGroup(requestBody)

        createCall?.enqueue(object : Callback<Group> {
            override fun onResponse(
                call: Call<Group>,
                response: Response<Group>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let { group ->
                        logger.debug("CreateGroup request was successful for group id ${group.groupId}")
                        val realm = ChatRealmRepository.openRealm(context)
                        realm.executeTransactionAsync({ bgRealm ->
                            bgRealm.copyToRealmOrUpdate(group)
                        }, {
                            // The new group is reported through onListLoaded as a one-element
                            // list, the same callback the full fetch uses.
                            groupsRequestInterface.onListLoaded(listOf(group))
                            realm.close()
                        },  {
                            groupsRequestInterface.onRefreshed()
                            realm.close()
                        })
                        // Leaves onResponse once the write is queued; the Realm is still closed
                        // later by the transaction callbacks.
                        return
                    }
                } else {
                    if (!call.isCanceled) {
                        logger.error("Create group failed with response code: ${response.code()}")
                        UiUtils.handleRequestError(context, response.code())
                        groupsRequestInterface.onRefreshed()
                    }
                }
            }

            override fun onFailure(call: Call<Group>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("Create group failed with exception: ${t.message}")
                    UiUtils.handleRequestError(context, 0)
                    groupsRequestInterface.onRefreshed()
                }
            }
        })
    }

    fun deleteGroup(groupId: String) {

        deleteCall = RetrofitClient.getSecondaryInstance(context).getApi().deleteGroup(groupId)

        deleteCall?.enqueue(object : Callback<Void> {
            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>
            ) {
                if (response.isSuccessful) {
                    logger.debug("DeleteGroup request was successful for group id $groupId")
                    // Nothing is removed from Realm here; success only signals onReset to the
                    // listener.
                    groupsRequestInterface.onReset()
                } else {
                    if (!call.isCanceled) {
                        logger.error("Delete group failed with response code: ${response.code()}")
                        UiUtils.handleRequestError(context, response.code())
                        groupsRequestInterface.onRefreshed()
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("Delete group failed with exception: ${t.message}")
                    UiUtils.handleRequestError(context, 0)
                    groupsRequestInterface.onRefreshed()
                }
            }
        })
    }

    fun subscribeToGroup2(memberIds: List<Int>, groupId: String) {

        // The member ids go in the third argument of GroupMembersRequest, with an empty list in
        // the second. unsubscribeFromGroup2 builds the same body for its own endpoint.
        membershipCall = RetrofitClient.getSecondaryInstance(context).getApi().subscribeToGroup(
                GroupMembersRequest(
                    groupId,
                    emptyList(),
                    memberIds
                )
            )

        membershipCall?.enqueue(object : Callback<Void> {
            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>
            ) {
                if (response.isSuccessful) {
                    logger.debug("SubscribeToGroup was successful for member ids: $memberIds")
                    // Success sends onReset, the same signal that delete and update send.
                    groupsRequestInterface.onReset()
                } else {
                    if (!call.isCanceled) {
                        logger.error("SubscribeToGroup failed with response code: ${response.code()}")
                        UiUtils.handleRequestError(context, response.code())
                        groupsRequestInterface.onRefreshed()
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("SubscribeToGroup failed with exception: ${t.message}")
                    UiUtils.handleRequestError(context, 0)
                    groupsRequestInterface.onRefreshed()
                }
            }
        })
    }

    fun unsubscribeFromGroup2(memberIds: List<Int>, groupId: String) {

        // Reuses membershipCall. Starting an unsubscribe while a subscribe or update is pending
        // leaves the earlier call out of reach of cancelAllCalls.
        membershipCall = RetrofitClient.getSecondaryInstance(context).getApi().unsubscribeFromGroup(
                GroupMembersRequest(
                    groupId,
                    emptyList(),
                    memberIds
                )
            )

        membershipCall?.enqueue(object : Callback<Void> {
            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>
            ) {
                if (response.isSuccessful) {
                    logger.debug("UnsubscribeFromGroup request was successful for member ids $memberIds")
                    groupsRequestInterface.onReset()
                } else {
                    if (!call.isCanceled) {
                        logger.error("UnsubscribeFromGroup failed with response code: ${response.code()}")
                        UiUtils.handleRequestError(context, response.code())
                        groupsRequestInterface.onRefreshed()
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("UnsubscribeFromGroup failed with exception: ${t.message}")
                    UiUtils.handleRequestError(context, 0)
                    groupsRequestInterface.onRefreshed()
                }
            }
        })
    }

    fun updateGroup(group: Group) {
        // The Group is converted to a GroupBodyRequest and wrapped together with its id for the
        // update endpoint.
        val requestBody = GroupBodyRequest(group)
        // group.groupId must be non-null; otherwise the !! throws a NullPointerException before
        // any request is created.
        membershipCall = RetrofitClient.getSecondaryInstance(context).getApi().updateGroup(
                GroupUpdateBodyRequest(
                    requestBody,
                    group.groupId!!
                )
            )
        membershipCall?.enqueue(object : Callback<Void> {
            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>
            ) {
                if (response.isSuccessful) {
                    logger.debug("UpdateGroup request was successful for group id ${group.groupId}")
                    groupsRequestInterface.onReset()
                } else {
                    if (!call.isCanceled) {
                        logger.error("Update group failed with response code: ${response.code()}")
                        UiUtils.handleRequestError(context, response.code())
                        groupsRequestInterface.onRefreshed()
                    }
                }
            }
            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("Update group failed with exception: ${t.message}")
                    UiUtils.handleRequestError(context, 0)
                    groupsRequestInterface.onRefreshed()
                }
            }
        })
    }
}
