/*
 * Sends staff-search requests through Retrofit and turns the responses into User rows saved to
 * Realm, listener callbacks, or both. Each public search builds a JSON criteria body, stores the
 * enqueued call in currentCall and hands it to a nested callback class. That class holds the
 * manager and reads or appends to its shared lists users, roleList, deviceAddresses and
 * commonUsers. Paged flows expect a first call with nextIndex 0, which clears that flow's
 * accumulators and, except for phone searches, cancels the previous call; later pages keep
 * appending. Realm writes go through saveResults, which picks a synchronous or asynchronous
 * transaction and then calls notifyListeners.
 */
package app.sync

import app.staffsearch.StaffSearchListener
import app.staffsearch.StaffSearchVoiceListener
import android.content.Context
import app.chat.callbacks.GroupMessageListener
import app.chat.callbacks.SelectionListener
import app.chat.callbacks.UserStateListener
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.collaboration_chat.utils.FilterState
import com.ralvenex.collaboration_chat.utils.NetworkStaffUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentRole
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.realm.Realm
import app.reads.ReadsCallback
import logging.AppLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Performs all staff-search API calls and routes results to Realm and/or in-memory callbacks.
 *
 * Construct with [StaffSearchVoiceListener] for phone-number searches,
 * or [StaffSearchListener] for chat flows (writes to Realm and notifies [GroupMessageListener]).
 *
 * [includeRoles] controls whether assignment-role data is requested from the API.
 */
class StaffSearchManager @JvmOverloads constructor(
    private val context: Context,
    private val listener: StaffSearchListener?,
    private val resultListener: GroupMessageListener?,
    private val userListener: ReadsCallback?,
    private val userListListener: SelectionListener?,
    private val includeRoles: Boolean = true
) {

    /**
     * The secondary Retrofit instance is resolved once per manager and reused for every search
     * below.
     */
    private val api: MessageFeedApi = RetrofitClient.getSecondaryInstance(context).api
    /**
     * Holds only the most recently enqueued call, because each search overwrites it. Callbacks
     * check call.isCanceled so that a call cancelled by cancelSearch or by a new first-page search
     * reports no error.
     */
    private var currentCall: Call<StaffSearchResult?>? = null
    /**
     * Stays null unless the voice-listener constructor is used, so phone-search results and
     * failures reach only instances built that way.
     */
    private var voiceListener: StaffSearchVoiceListener? = null

    // Accumulate results across pages; reset at the start of each new search
    private val users: MutableList<UserFromStaffSearchResult> = mutableListOf()
    /**
     * Read before roleList on the final page of a criteria search, and cleared when staffSearch
     * starts a first page.
     */
    private val roleBuffer: MutableList<AssignmentRole> = mutableListOf()
    /**
     * Collects roles across pages of pattern and criteria searches. It is cleared on a first page
     * by enqueueStaffSearch and staffSearch, and after the final criteria page, but not after the
     * final pattern page.
     */
    private val roleList: MutableList<AssignmentRole> = mutableListOf()

    // Device addresses from phone-number searches, passed to the voice listener
    private val deviceAddresses: MutableList<Any> = mutableListOf()

    // Users reported to the ReadsCallback
    private val commonUsers: MutableList<User> = mutableListOf()

    /**
     * Delegates with a null StaffSearchListener, then sets voiceListener, so this instance's
     * filter and criteria flows report nothing to a StaffSearchListener.
     */
    constructor(
        context: Context,
        staffSearchRequestInterfaceVoice: StaffSearchVoiceListener,
        resultListener: GroupMessageListener?,
        userListener: ReadsCallback?,
        userListListener: SelectionListener?,
        includeRoles: Boolean
    ) : this(context, null, resultListener, userListener, userListListener, includeRoles) {
        // Assigned after delegation because the primary constructor has no voice-listener
        // parameter.
        voiceListener = staffSearchRequestInterfaceVoice
    }

    /**
     * DataBase and CallBacks
     */
    private fun saveAndNotify(realm: Realm?, userList: List<User>?, rawRoles: List<StaffSearchAssignmentRoles>, staffSearchTotalUsers: Int) {
        // Runs on the calling thread; saveResults routes only lists of at most one user and one
        // role here, which keeps this blocking write small.
        realm?.beginTransaction()
        // A null or empty user list skips the write, but the transaction is still opened and
        // committed.
        if (!userList.isNullOrEmpty()) {
            realm?.copyToRealmOrUpdate(userList)
        }
        // Roles are written in the same transaction, so users and roles commit together.
        if (rawRoles.isNotEmpty()) {
            realm?.copyToRealmOrUpdate(rawRoles)
        }
        // The commit happens before listeners run, so listeners that query Realm see the new rows.
        realm?.commitTransaction()

        // Listeners receive the in-memory lists passed in; they do not receive managed Realm
        // copies.
        notifyListeners(userList, rawRoles, staffSearchTotalUsers)


        // Closes the instance that saveResults opened, after the listeners have been called.
        realm?.close()
    }
    /**
     * Unwraps each AssignmentRole to its inner assignmentRole before saving. Example: one user and
     * one role gives sizes 1 and 1, so the write is synchronous; two users with no roles gives 2,
     * so it goes through saveAsync.
     */
    private fun saveResults(userList: List<User>?, staffSearchAssignmentRole: List<AssignmentRole?>, staffSearchTotalUsers: Int) {
        // Every caller shown here passes a non-null list, possibly empty, so the size check below
        // can dereference userList.
        if (userList == null && staffSearchAssignmentRole.isEmpty()) return
        // Ownership of this Realm passes to saveAndNotify or saveAsync, and each of them closes it
        // when done.
        val realm = ChatRealmRepository.openRealm(context)
        // Every element must be non-null, because mapTo unwraps each one with !!.
        val rawRoles = staffSearchAssignmentRole.mapTo(mutableListOf()) { it!!.assignmentRole }
        if (userList!!.size < 2 && rawRoles.size < 2) {
            saveAndNotify(realm, userList, rawRoles, staffSearchTotalUsers)
        } else {
            saveAsync(realm, userList, rawRoles, staffSearchTotalUsers)
        }
    }
    /**
     * With a null userList, both listeners get empty user lists and a total of 0 but still get the
     * roles passed in. Otherwise they get the given users with the given total.
     */
    private fun notifyListeners(userList: List<User>?, rawRoles: List<Any?>, total: Int) {
        if (userList == null) {
            resultListener?.onMessagesChanged(
                arrayListOf<Any>() as MutableList<User>,
                rawRoles as MutableList<Any>,
                0,
            )
            userListListener?.onSelectionChanged(java.util.ArrayList<User>(), rawRoles)
        } else {
            resultListener?.onMessagesChanged(userList as MutableList<User>, rawRoles as MutableList<Any>, total)

            userListListener?.onSelectionChanged(userList, rawRoles)
        }
    }
    /**
     * The Realm opened in saveResults must stay open until one of the two result callbacks closes
     * it, so it is not closed here.
     */
    private fun saveAsync(realm: Realm?, userList: List<User>?, rawRoles: List<StaffSearchAssignmentRoles>, staffSearchTotalUsers: Int) {
        realm?.executeTransactionAsync(
            { bgRealm -> writeToRealm(userList, rawRoles, bgRealm) },
            { onAsyncSaveSuccess(userList, rawRoles, staffSearchTotalUsers, realm) },
            { error -> onSaveUsersFailed(realm, error) },
        )
    }

    /**
     * Runs inside the background transaction and uses only bgRealm, which Realm requires for async
     * writes. Empty lists are skipped.
     */
    private fun writeToRealm(userList: List<User>?, rawRoles: List<StaffSearchAssignmentRoles>, bgRealm: Realm) {
        userList?.takeIf { it.isNotEmpty() }?.let { bgRealm.copyToRealmOrUpdate(it) }
        if (rawRoles.isNotEmpty()) bgRealm.copyToRealmOrUpdate(rawRoles)
    }

    /**
     * Realm delivers this on the thread that started the transaction, so listeners are notified
     * there and not on the background writer.
     */
    private fun onAsyncSaveSuccess(userList: List<User>?, rawRoles: List<StaffSearchAssignmentRoles>, staffSearchTotalUsers: Int, realm: Realm?) {
        notifyListeners(userList, rawRoles, staffSearchTotalUsers)
        realm?.close()
    }

    /**
     * A failed async write reports no results. It resets the result listener through onStart,
     * clears the selection and still closes the Realm.
     */
    private fun onSaveUsersFailed(realm: Realm?, error: Throwable?) {
        if (error != null) {
            AppLogger.error("saveUsersToDb failed with error message: " + error.message)
        } else {
            AppLogger.error("saveUsersToDb failed without error message.")
        }
        resultListener?.onStart()
        userListListener?.onSelectionCleared()
        realm?.close()
    }
    /**
     * Public Search functions
     */

    // ── Search API calls ────────────────────────────────────────────────────────────

    // 1. Name / pattern search
    fun searchByName(name: String, nextIndex: Int) {
        // Only onStop is sent before the request. The accumulated users are left alone, and
        // roleList is cleared in enqueueStaffSearch when nextIndex is 0.
        resultListener?.onStop()
        val criteria = buildNameSearchBody(name, nextIndex)
        enqueueStaffSearch(name, nextIndex, criteria)
    }

    /**
     * An empty name leaves Pattern out of the body instead of sending an empty string. Paging and
     * the role flag come from applyStaffSearchOptions using nextIndex and includeRoles.
     */
    private fun buildNameSearchBody(name: String, nextIndex: Int): JsonObject {
        val body = JsonObject()
        if (name.isNotEmpty()) body.addProperty("Pattern", name)
        NetworkStaffUtils.addMatchingFields(body)
        UiUtils.applyStaffSearchOptions(
            body = body,
            includeAnyMatches = false,
            index = nextIndex,
            includeVoiceAndMessagingNumbers = true,
            includeAssignmentRoles = includeRoles,
        )
        val legacy = JsonObject()
        // Name searches set the legacy flag to true, while phone searches set it to false.
        legacy.addProperty(CommonConstants.LEGACY_FILTER_FLAG_KEY, true)
        body.add(CommonConstants.LEGACY_FILTER_KEY, legacy)
        return body
    }

    // 2. Phone-number search
    fun searchByPhoneNumber(phoneNumber: String, nextIndex: Int) {
        // Only the last six characters are matched. Example: "5551234567" becomes "234567", while
        // a 5-character input is sent unchanged.
        var phonePattern = phoneNumber
        if (phonePattern.length >= 6) {
            phonePattern = phonePattern.substring(phonePattern.length - 6)
        }
        // Phone results accumulate across pages, so they are reset only on the first page and
        // before the body is built.
        if (nextIndex == 0) {
            users.clear()
            deviceAddresses.clear()
        }
        val criteria = buildPhoneSearchBody(phonePattern, nextIndex)
        enqueuePhoneSearch(nextIndex, criteria)
    }

    /**
     * Matches only the voice-number field and asks for users and devices in batches of 100
     * starting at nextIndex.
     */
    private fun buildPhoneSearchBody(phonePattern: String, nextIndex: Int): JsonObject {
        val body = JsonObject()
        if (phonePattern.isNotEmpty()) body.addProperty("Pattern", phonePattern)
        // The matching-fields array holds the single VoiceNumber value, so names and other fields
        // are not searched.
        val fields = JsonArray()
        fields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.VoiceNumber.value)
        body.add("UseMatchingFields", fields)
        body.addProperty("IncludeUsers", true)
        body.addProperty("IncludeDevices", true)
        body.addProperty("IncludeAssignmentInformation", true)
        body.addProperty("IncludeAssignmentRoles", includeRoles)
        body.addProperty("IncludeTeamInformation", false)
        body.addProperty("IncludeTeamAncestors", false)
        body.addProperty("IncludeVoiceAndMessagingNumbers", true)
        body.addProperty("IncludeAvailabilityDetails", false)
        body.addProperty("IncludeUserCapabilities", true)
        body.addProperty("Index", nextIndex)
        // The batch size here is fixed at 100, matching the page threshold that the result
        // callbacks use.
        body.addProperty("BatchCount", 100)
        val legacy = JsonObject()
        legacy.addProperty(CommonConstants.LEGACY_FILTER_FLAG_KEY, false)
        body.add(CommonConstants.LEGACY_FILTER_KEY, legacy)
        return body
    }

    // 3. Filter search
    fun searchAllStaff() {
        // The default arguments mean a first page with no filters, no pattern and showAll false.
        staffSearch()
    }

    fun searchStaffWithFilter(filterIds: List<Int>, filterToBeAdded: String, nextIndex: Int) {
        staffSearch(filterIds, filterToBeAdded, nextIndex)
    }

    /**
     * nextIndex 0 starts a new search: it notifies listeners, clears users and both role lists,
     * and cancels any previous call. Higher indexes only enqueue another page that appends to the
     * same lists.
     */
    fun staffSearch(
        filterIds: List<Int> = emptyList(),
        filterToBeAdded: String = "",
        nextIndex: Int = 0,
        showAll: Boolean = false,
        pattern: String = "",
    ) {
        if (nextIndex == 0) {
            listener?.onSearchStarted()
            resultListener?.onStop()
            users.clear()
            roleBuffer.clear()
            roleList.clear()
            currentCall?.cancel()
        }
        // Criteria construction is delegated to NetworkStaffUtils; this method only adds paging
        // state and callback wiring.
        val criteria = NetworkStaffUtils.buildFilterCriteria(filterIds, filterToBeAdded, nextIndex, showAll, pattern, false)
        currentCall = api.getStaffSearch(criteria)
        // The callback gets every input so that it can log them and, on the last page, report the
        // accumulated users and roles.
        currentCall?.enqueue(
            StaffSearchCriteriaCallback(pattern, filterIds, filterToBeAdded, nextIndex, this),
        )
    }

    // 4. Pattern + filter search
    fun searchByPattern(searchPattern: String?) {
        // Always requests the first page, using the filter state that is current when it is
        // called.
        searchPatternAt(searchPattern)
    }

    /** Searches by pattern using the current filter state. */
    fun searchPatternAt(pattern: String?, nextIndex: Int = 0) {
        // Unlike staffSearch, this does not clear the accumulated users; roles are cleared for a
        // first page in enqueueStaffSearch.
        listener?.onSearchStarted()
        // Sent before the request starts, just as searchByName does.
        resultListener?.onStop()
        val criteria = buildFilterSearchBody(pattern, nextIndex)
        enqueueStaffSearch(pattern, nextIndex, criteria)
    }

    /**
     * The same filter arrays are written under both UserFilter and the legacy filter key, except
     * Availability, which goes only into UserFilter.
     */
    private fun buildFilterSearchBody(pattern: String?, nextIndex: Int): JsonObject {
        val body = JsonObject()
        if (!pattern.isNullOrEmpty()) body.addProperty("Pattern", pattern)

        val userFilter = JsonObject()
        val legacyFilter = JsonObject()
        // One JsonArray is shared by the matching keys in both objects, and it is replaced after
        // each criterion so that different criteria never share an array.
        var held = JsonArray()

        // Organization IDs take precedence over assigned units: if both are set, only the
        // organization IDs are sent.
        if (FilterState.getOrganizationIds().isNotEmpty()) {
            // Each ID is converted with toInt before it is added, so the body carries numbers.
            for (id in FilterState.getOrganizationIds()) held.add(id.toInt())
            userFilter.add("AffiliatedOrAssignedOrganizationIds", held)
            legacyFilter.add("OrganizationIds", held)
            held = JsonArray()
        } else if (FilterState.getAssignedUnits().isNotEmpty()) {
            for (id in FilterState.getAssignedUnits()) held.add(id.toInt())
            userFilter.add("AffiliatedOrAssignedOrganizationIds", held)
            legacyFilter.add("OrganizationIds", held)
            held = JsonArray()
        }
        if (FilterState.getRoleTypeFilters().isNotEmpty()) {
            for (f in FilterState.getRoleTypeFilters()) held.add(f.id)
            userFilter.add("RoleTypes", held)
            legacyFilter.add("RoleTypes", held)
            held = JsonArray()
        }
        if (FilterState.getRoleNameFilters().isNotEmpty()) {
            for (f in FilterState.getRoleNameFilters()) held.add(f.id)
            userFilter.add("UserRoleIds", held)
            legacyFilter.add("UserRoleIds", held)
            held = JsonArray()
        }
        // Only the first availability filter is checked, and it adds the fixed values below only
        // when that filter is HIDE_OFFLINE.
        if (FilterState.getAvailabilityFilters().isNotEmpty() &&
            FilterState.getAvailabilityFilters()[0].id == Constants.Availability.HIDE_OFFLINE.id
        ) {
            held.add(0); held.add(1); held.add(3)
            userFilter.add("Availability", held)
        }
        // UserFilter and the legacy filter are always added, even when empty, because no criteria
        // were set.
        body.add("UserFilter", userFilter)
        body.add(CommonConstants.LEGACY_FILTER_KEY, legacyFilter)
        NetworkStaffUtils.addMatchingFields(body)
        // Positional call: the arguments are body, includeAnyMatches false, the index, voice and
        // messaging numbers true, and includeRoles, in the same order as the named call in
        // buildNameSearchBody.
        UiUtils.applyStaffSearchOptions(body, false, nextIndex, true, includeRoles)
        return body
    }

    /**
     * Shared by the name and pattern searches, and both are handled by StaffSearchPatternCallback.
     */
    private fun enqueueStaffSearch(pattern: String?, nextIndex: Int, criteria: JsonObject) {
        // A first page cancels the previous call and drops collected roles; later pages keep
        // roleList so that roles can build up across pages.
        if (nextIndex == 0) {
            currentCall?.cancel()
            roleList.clear()
        }
        currentCall = api.getStaffSearch(criteria)
        currentCall?.enqueue(StaffSearchPatternCallback(pattern, criteria, nextIndex, this))
    }

    /**
     * Nothing is cancelled or cleared here, because searchByPhoneNumber already resets the phone
     * accumulators for a first page.
     */
    private fun enqueuePhoneSearch(nextIndex: Int, criteria: JsonObject) {
        currentCall = api.getStaffSearch(criteria)
        currentCall?.enqueue(StaffSearchPhoneCallback(criteria, nextIndex, this))
    }

    // 5. User IDs / assignment roles search
    fun searchByUserIdsOrRoles(userIds: List<Int>, assignmentRolesInMessages: Set<Any>, fromAdapter: Boolean) {
        // Always requests index 0, so this search is single-page.
        listener?.onSearchStarted()
        val body = UiUtils.buildUserOrRoleSearch(userIds, assignmentRolesInMessages, 0)
        currentCall = api.getStaffSearch(body)
        // An anonymous callback is used so that fromAdapter can be captured for both branches.
        currentCall?.enqueue(object : Callback<StaffSearchResult?> {
            override fun onResponse(call: Call<StaffSearchResult?>, response: Response<StaffSearchResult?>) {
                if (response.isSuccessful) {
                    AppLogger.info("Staff search request by UserIds or AssignmentRoles was successful.")
                    val restoredUsers = ArrayList<User>()
                    if (response.body() != null) {
                        // Cleared on every successful response, so after an adapter search
                        // userListener receives an empty list.
                        commonUsers.clear()
                        for (result in response.body()!!.users) {
                            if (fromAdapter) {
                                restoredUsers.add(User(result.user))
                            } else {
                                commonUsers.add(User(result.user))
                            }
                        }
                        // Adapter callers get Users plus a role row for each role without
                        // assigned users. Other callers get the users reported to userListener.
                        // If an adapter search finds nothing, listeners receive empty lists and
                        // total 0.
                        if (fromAdapter && (restoredUsers.isNotEmpty() || response.body()!!.assignmentRoles.isNotEmpty())) {
                            // Roles whose userIds list is empty become standalone User rows.
                            // Example: roles A with users [5] and B with users [] add only B.
                            // Every role's userIds must be non-null.
                            val roleAdded = response.body()?.assignmentRoles?.filter { it.assignmentRole.userIds!!.isEmpty() }?.map { role ->
                                User(role.assignmentRole.id!!, role.assignmentRole.name, role.assignmentRole.voiceNumber, role.assignmentRole.organization, role.assignmentRole.allowRoleChat)
                            }.orEmpty()
                            val combined = ArrayList(restoredUsers).also { it.addAll(roleAdded) }
                            // Saves every returned role, not just the unassigned ones that were
                            // turned into rows, with the server's total user count.
                            saveResults(combined, response.body()!!.assignmentRoles, response.body()!!.userTotalCount)
                        } else {
                            notifyListeners(null, ArrayList(), 0)
                        }
                        // Called for both kinds of caller and after the save has been started, so
                        // an async save may still be running when userListener is notified.
                        userListener?.let { it.onUsersLoaded(commonUsers) }
                    }
                } else if (!call.isCanceled) {
                    AppLogger.error("Staff search by user ids or assignment roles failed with response code: " + response.code())
                    // userListener is told about the error even for adapter searches, and
                    // handleError then decides whether the UI listeners are reset.
                    userListener?.onError()
                    handleError(fromAdapter, response.code())
                }
            }

            override fun onFailure(call: Call<StaffSearchResult?>, t: Throwable) {
                if (!call.isCanceled) {
                    AppLogger.error("Staff search by user ids or assignment roles failed with exception: " + t.message)
                    userListener?.onError()
                    // A code of 0 marks a transport failure, as opposed to an HTTP status.
                    handleError(fromAdapter, 0)
                }
            }
        })
    }

    fun cancelSearch() {
        // Cancels only the call that was enqueued last. Its callback then skips error reporting
        // because isCanceled is true.
        currentCall?.cancel()
    }

    /**
     * Used by the nested callback classes when they report failures.
     */
    fun getResultListener(): GroupMessageListener? =
        resultListener

    fun getContext(): Context = context

    fun getStaffListener(): StaffSearchListener? = listener

    fun getAdapterListener(): ReadsCallback? = userListener

    /**
     * searchByUserIds decides whether each returned user is also saved to Realm, and onReload is
     * sent before the request is enqueued.
     */
    fun searchUserDetails(userIds: List<*>, callback: UserStateListener?, searchByUserIds: Boolean) {
        callback?.onReload()
        val criteria = UiUtils.buildUserOrRoleSearch(userIds, emptySet(), 0)
        currentCall = api.getStaffSearch(criteria)
        currentCall?.enqueue(MyUserDetailsCallback(callback, this, searchByUserIds))
    }

    /**
     * Only adapter callers get their UI listeners reset, but every caller passes the code on to
     * UiUtils.handleRequestError.
     */
    fun handleError(fromAdapter: Boolean, code: Int) {
        if (fromAdapter) {
            resultListener?.onStart()
            userListListener?.onSelectionCleared()
        }
        UiUtils.handleRequestError(context, code)
    }

    /**
     * Handles the name and pattern searches. A page counts as intermediate when userTotalCount
     * exceeds index + 100; otherwise it is the final page and role rows are added.
     */
    private class StaffSearchPatternCallback(
        private val pattern: String?,
        private val criteria: JsonObject,
        private val index: Int,
        private val manager: StaffSearchManager
    ) : Callback<StaffSearchResult?> {

        override fun onResponse(call: Call<StaffSearchResult?>, response: Response<StaffSearchResult?>) {
            if (response.isSuccessful) {
                AppLogger.info("StaffSearch in doStaffSearchCall method was successful. Pattern = " + pattern + ", criteria = " + criteria + ", Index = " + index)
                val restoredUsers = ArrayList<User>()

                if (response.body() != null) {
                    // Example: total 250 at index 0 gives 250 > 100, an intermediate page; at
                    // index 200 it gives 250 > 300, which is false, so the page is final.
                    if (response.body()!!.userTotalCount > index + 100) {
                        for (result in response.body()!!.users) {
                            restoredUsers.add(User(result.user))
                        }
                        if (response.body()?.assignmentRoles != null) {
                            manager.roleList.addAll(response.body()!!.assignmentRoles!!)
                        }
                        // Intermediate pages save users only. Their roles are held in roleList for
                        // the final page.
                        manager.saveResults(restoredUsers, ArrayList(), response.body()!!.userTotalCount)
                    } else {
                        for (f in response.body()!!.users) {
                            restoredUsers.add(User(f.user))
                        }
                        // On the final page, that page's roles are kept only when the total is
                        // between 1 and 100. For the example total of 250, the last page's roles
                        // are not added.
                        if (response.body()!!.userTotalCount in 1..100) {
                            response.body()?.assignmentRoles?.let { manager.roleList.addAll(it) }
                        }
                        // Without a pattern, role rows come from all roles gathered across pages.
                        // With a pattern, they come only from this response's roles.
                        if (pattern.isNullOrEmpty()) {
                            for (role in manager.roleList) {
                                if (role.assignmentRole.userIds!!.isEmpty()) {
                                    restoredUsers.add(User(role.assignmentRole.id!!, role.assignmentRole.name, role.assignmentRole.voiceNumber, role.assignmentRole.organization, role.assignmentRole.allowRoleChat))
                                }
                            }
                        } else {
                            for (role in response.body()?.assignmentRoles.orEmpty()) {
                                if (role.assignmentRole.userIds!!.isEmpty()) {
                                    restoredUsers.add(User(role.assignmentRole.id!!, role.assignmentRole.name, role.assignmentRole.voiceNumber, role.assignmentRole.organization, role.assignmentRole.allowRoleChat))
                                }
                            }
                        }

                        // roleList is not cleared here. It is reset only by the next first-page
                        // search.
                        manager.saveResults(restoredUsers, manager.roleList, response.body()!!.userTotalCount)
                    }
                }
            } else if (!call.isCanceled) {
                AppLogger.error("staffSearchBySearchPatternAndUnits failed with response code: " + response.code())
                manager.getStaffListener()?.onSearchFailed()
                manager.getResultListener()?.onStart()
                // Passes 0 as the code for both HTTP errors and exceptions.
                UiUtils.handleRequestError(manager.getContext(), 0)
            }
        }

        override fun onFailure(call: Call<StaffSearchResult?>, t: Throwable) {
            if (!call.isCanceled) {
                AppLogger.error("staffSearchBySearchPatternAndUnits failed with exception: " + t.message)
                manager.getStaffListener()?.onSearchFailed()
                manager.getResultListener()?.onStart()
                UiUtils.handleRequestError(manager.getContext(), 0)
            }
        }
    }

    /**
     * Handles phone-number pages. Each successful page appends to the manager's lists and hands
     * the whole accumulated lists to voiceListener.
     */
    private class StaffSearchPhoneCallback(
        private val criteria: JsonObject,
        private val index: Int,
        private val manager: StaffSearchManager
    ) : Callback<StaffSearchResult?> {

        /**
         * Shared by both failure paths, so HTTP errors and exceptions are logged and reported the
         * same way.
         */
        private fun reportFailure(code: Int) {
            AppLogger.error("Staff search failed with response code: " + code)
            manager.voiceListener?.onSearchFailed()
            UiUtils.handleRequestError(manager.getContext(), code)
        }

        override fun onResponse(call: Call<StaffSearchResult?>, response: Response<StaffSearchResult?>) {
            if (response.isSuccessful) {
                AppLogger.info("StaffSearch in doStaffSearchCallByPhoneNumber method was successful. Criteria = " + criteria + ", Index = " + index)
                if (response.body() != null) {
                    // Compares against index without a batch offset. Example: total 150 at index
                    // 100 appends results, while total 100 at index 100 reports onSearchFailed.
                    if (response.body()!!.userTotalCount > index) {
                        manager.users.addAll(response.body()!!.users)
                        manager.deviceAddresses.addAll(response.body()!!.deviceAddresses)
                        // The listener gets the manager's own cumulative lists, so later pages
                        // keep growing the same objects.
                        manager.voiceListener?.onSearchResults(manager.users, manager.deviceAddresses)
                    } else {
                        manager.voiceListener?.onSearchFailed()
                    }
                }
            } else if (!call.isCanceled) {
                reportFailure(response.code())
            }
        }

        override fun onFailure(call: Call<StaffSearchResult?>, t: Throwable) {
            if (!call.isCanceled) {
                reportFailure(0)
            }
        }
    }

    /**
     * Loads users by ID. When saveToDb is true, each user is also written to Realm.
     */
    private class MyUserDetailsCallback(
        private val userStateListener: UserStateListener?,
        private val manager: StaffSearchManager,
        private val saveToDb: Boolean
    ) : Callback<StaffSearchResult?> {

        override fun onResponse(call: Call<StaffSearchResult?>, response: Response<StaffSearchResult?>) {
            if (response.isSuccessful) {
                AppLogger.info("StaffSearch for my user id was successful.")
                if (response.body() != null && response.body()?.users != null) {
                    for (result in response.body()?.users!!) {
                        // A new single-element list per user means each save has one user and no
                        // roles, so saveResults always takes the synchronous path here.
                        val restoredUsers = ArrayList<User>()
                        val myUser = User(result.user)

                        if (saveToDb) {
                            restoredUsers.add(myUser)
                            manager.saveResults(restoredUsers, ArrayList(), response.body()?.userTotalCount ?: 0)
                        }
                        // Every user is reported, whether or not it was saved.
                        userStateListener?.onUserLoaded(myUser)
                    }
                }
            } else if (!call.isCanceled) {
                AppLogger.error("StaffSearchGetMyUserDetails failed with response code: " + response.code())
                userStateListener?.onCleared()
                UiUtils.handleRequestError(manager.getContext(), 0)
            }
        }

        override fun onFailure(call: Call<StaffSearchResult?>, t: Throwable) {
            if (!call.isCanceled) {
                AppLogger.error("StaffSearchGetMyUserDetails failed with exception: " + t.message)
                userStateListener?.onCleared()
                UiUtils.handleRequestError(manager.getContext(), 0)
            }
        }
    }

    /**
     * Handles filter searches from staffSearch. Users and roles build up across pages, and both
     * lists are emptied after the final page is reported.
     */
    private class StaffSearchCriteriaCallback(
        private val pattern: String?,
        private val filterIds: List<Int>,
        private val filterToBeAdded: String,
        private val index: Int,
        private val manager: StaffSearchManager
    ) : Callback<StaffSearchResult?> {

        override fun onResponse(call: Call<StaffSearchResult?>, response: Response<StaffSearchResult?>) {
            if (response.isSuccessful) {
                AppLogger.info("StaffSearch by criteria was successful. Pattern = " + pattern + ", filterIds = " + filterIds + ", FilterToBeAdded = " + filterToBeAdded + ", Index = " + index)
                val staffSearchTotalUsers = response.body()?.userTotalCount
                // Uses the same index + 100 threshold as the pattern callback. Example: total 120
                // at index 0 gives 120 > 100, an intermediate page.
                if (staffSearchTotalUsers!! > index + 100) {
                    response.body()?.users?.let { manager.users.addAll(it) }
                    if (response.body()?.assignmentRoles != null) {
                        manager.roleList.addAll(response.body()?.assignmentRoles!!)
                    }
                    // Intermediate pages report the cumulative users with no roles, and nothing is
                    // written to Realm.
                    manager.getStaffListener()?.onStaffSearchResult(manager.users, emptyList(), response.body()?.userTotalCount ?: 0)
                } else {
                    response.body()?.users?.let { manager.users.addAll(it) }
                    // As in the pattern callback, the final page's roles are kept only for totals
                    // between 1 and 100.
                    if (response.body()!!.userTotalCount in 1..100) {
                        if (response.body()?.assignmentRoles != null) {
                            manager.roleList.addAll(response.body()?.assignmentRoles!!)
                        }
                    }
                    // Only roles are saved, and users stay in memory. A non-empty roleBuffer is
                    // saved instead of roleList.
                    if (manager.roleBuffer.isNotEmpty()) {
                        manager.saveResults(mutableListOf(), manager.roleBuffer, response.body()?.userTotalCount ?: 0)
                    } else if (manager.roleList.isNotEmpty()) {
                        manager.saveResults(mutableListOf(), manager.roleList, response.body()?.userTotalCount ?: 0)
                    }
                    // The listener receives the manager's own lists, which are cleared right after
                    // it returns, so contents it keeps must be copied.
                    manager.getStaffListener()?.onStaffSearchResult(manager.users, manager.roleList, response.body()?.userTotalCount ?: 0)

                    // Clearing here means the next page-0 or page-N call starts from empty lists.
                    manager.users.clear()
                    manager.roleList.clear()
                }
            } else if (!call.isCanceled) {
                AppLogger.error("Staff search by criteria failed with response code: " + response.code())
                manager.getStaffListener()?.onSearchFailed()
                manager.getResultListener()?.onStart()
                // As in the other callbacks, the HTTP status is logged but 0 is passed to the
                // error handler.
                UiUtils.handleRequestError(manager.getContext(), 0)
            }
        }

        override fun onFailure(call: Call<StaffSearchResult?>, t: Throwable) {
            if (!call.isCanceled) {
                AppLogger.error("Staff search by criteria failed with exception: " + t.message)
                manager.getStaffListener()?.onSearchFailed()
                manager.getResultListener()?.onStart()
                UiUtils.handleRequestError(manager.getContext(), 0)
            }
        }
    }
}
