/*
 * Runs staff-search requests against the collaboration API and hands the results to whichever
 * listeners the instance was built with. Each public search method builds a Gson request body,
 * partly from its arguments and partly from the selections held in SearchFilters, and enqueues it
 * through collaborationApi.getStaffSearch. It stores the call in currentCall so a new first-page
 * search or cancelSearch can stop it. Callbacks collect paged results, 100 per page, into the
 * shared users, assignmentRoles and deviceAddresses lists. Some then hand them to ResultView or
 * VoiceRequestListener; others save them through saveResultsToDb, which writes to Realm
 * asynchronously and reports to LoadingListener and RolesListener when done.
 */
package com.ralvenex.collaboration_chat.network

import android.content.Context
import com.ralvenex.collaboration_chat.models.FilterItem
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.collaboration_chat.utils.SearchFilters
import com.ralvenex.collaboration_chat.models.users.User as CommonUser
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentRole
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.realm.Realm
import io.realm.RealmModel
import search.UserSearchListener
import ui.ResultView
import ui.VoiceRequestListener
import listeners.LoadingListener
import listeners.RolesListener
import listeners.UserDetailsListener
import api.CollaborationApi
import api.CollaborationApiProvider
import db.RealmHelper
import logging.AppLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Façade over the Collaboration staff-search API.
 *
 * Instances work in one of two modes:
 *  - `resultView` mode (via the primary constructor): the call drives a [ResultView]
 *  - `voiceRequestListener` mode (via the secondary constructor): results arrive
 *    through [VoiceRequestListener.showResults] for the voice-request UI use case
 */
class StaffSearchApiCall @JvmOverloads constructor(
    val context: Context,
    val resultView: ResultView?,
    val loadingListener: LoadingListener?,
    val userSearchListener: UserSearchListener?,
    private val rolesListener: RolesListener?,
    private val includeAssignmentRoles: Boolean = true
) {

    /**
     * Helpers that take the owning instance as an explicit argument; the nested callback classes
     * use them to reach the instance's lists, listeners and saving logic.
     */
    companion object {
        /**
         * Error callback of the async transaction started in saveResultsToDb. It logs the error,
         * or notes that none was given, then ends the loading state and reports a roles error
         * before releasing the Realm.
         */
        private fun handleSaveFailure(
            call: StaffSearchApiCall,
            realm: Realm,
            error: Throwable?,
        ) {
            if (error != null) {
                AppLogger.logger.error(
                    "saveUsersToDb failed with error message: ${error.message}"
                )
            } else {
                AppLogger.logger.error("saveUsersToDb failed without error message.")
            }

            val loadingListener = call.loadingListener
            if (loadingListener != null) {
                loadingListener.hideLoading()
            }

            val rolesListener = call.rolesListener
            if (rolesListener != null) {
                rolesListener.onRolesError()
            }

            // This closes the Realm opened in saveResultsToDb; onSaveComplete closes it on
            // success, so the Realm is closed once on either path.
            realm.close()
        }

        /**
         * These accessors return the instance's own mutable lists, not copies, so callers that add
         * to or clear the result change the shared state.
         */
        private fun getAssignmentRoles(call: StaffSearchApiCall): MutableList<AssignmentRole> {
            return call.assignmentRoles
        }

        private fun getDeviceAddresses(call: StaffSearchApiCall): MutableList<Any> {
            return call.deviceAddresses
        }

        private fun getVoiceRequestListener(call: StaffSearchApiCall): VoiceRequestListener? {
            return call.voiceRequestListener
        }

        private fun getUsers(call: StaffSearchApiCall): MutableList<UserFromStaffSearchResult> {
            return call.users
        }

        /**
         * Lets nested callbacks reach the private saveResultsToDb.
         */
        private fun saveResults(
            call: StaffSearchApiCall,
            users: List<User>?,
            roles: List<AssignmentRole>?,
        ) {
            call.saveResultsToDb(users, roles)
        }

        /**
         * Runs on Realm's background thread inside the transaction. Each list is written only when
         * it has entries, and copyToRealmOrUpdate inserts new objects or overwrites ones whose
         * primary key already exists.
         */
        private fun saveToRealmInTransaction(
            users: List<User>?,
            roles: List<RealmModel>,
            bgRealm: Realm,
        ) {
            if (users != null && !users.isEmpty()) {
                bgRealm.copyToRealmOrUpdate(users)
            }

            if (!roles.isEmpty()) {
                bgRealm.copyToRealmOrUpdate(roles)
            }
        }

        /**
         * Success callback of the async transaction. A null users list is replaced by an empty
         * ArrayList, so both listeners always get a non-null list. The Realm from saveResultsToDb
         * is closed afterwards.
         */
        private fun onSaveComplete(
            users: List<User>?,
            call: StaffSearchApiCall,
            roles: List<RealmModel>,
            realm: Realm,
        ) {
            if (users == null) {
                val loadingListener = call.loadingListener
                if (loadingListener != null) {
                    loadingListener.onResultsSaved(ArrayList<User>(), roles)
                }

                val rolesListener = call.rolesListener
                if (rolesListener != null) {
                    rolesListener.onRolesLoaded(ArrayList<User>(), roles)
                }
            } else {
                val loadingListener = call.loadingListener
                if (loadingListener != null) {
                    loadingListener.onResultsSaved(users, roles)
                }

                val rolesListener = call.rolesListener
                if (rolesListener != null) {
                    rolesListener.onRolesLoaded(users, roles)
                }
            }

            realm.close()
        }
    }

    /** Fields a staff-search pattern can be matched against, with their API values. */
    enum class StaffSearchMatchingField(val value: Int) {
        /**
         * Each value is the number written into a request's UseMatchingFields array.
         * addMatchingFields sends seven of these, while buildPhoneBody sends only VoiceNumber
         * (11).
         */
        FirstName(0),
        LastName(1),
        MiddleName(2),
        Initials(3),
        CompetenceTitleAbbreviation(4),
        CompetenceTitle(5),
        CallId(6),
        Organization(7),
        RoleName(8),
        TeamName(9),
        RtlsBadge(10),
        VoiceNumber(11),
        Other(99)
    }

    /**
     * Fetched once when the instance is built and shared by every request it sends.
     */
    private val collaborationApi: CollaborationApi = CollaborationApiProvider.get(context)
        .getCollaborationApi()
    /**
     * The most recently enqueued request. Search methods overwrite it, so cancelSearch and
     * first-page cancellation only ever reach the latest call.
     */
    private var currentCall: Call<StaffSearchResult>? = null
    /**
     * Set only by the secondary constructor. In resultView mode it stays null, and
     * PhoneSearchCallback then has no one to deliver to.
     */
    private var voiceRequestListener: VoiceRequestListener? = null
    /**
     * Collects raw results across pages for criteria and phone searches. Each kind of search
     * clears it when it starts at index 0.
     */
    private val users: MutableList<UserFromStaffSearchResult> = ArrayList<UserFromStaffSearchResult>()
    /**
     * Filled only by searchByUserIds when collaborationOnly is false, and emptied on each
     * successful response with a body.
     */
    private val unitUsers: MutableList<CommonUser> = ArrayList<CommonUser>()
    /**
     * Collects assignment roles across criteria-search pages until the next first-page criteria
     * search clears it.
     */
    private val assignmentRoles: MutableList<AssignmentRole> = ArrayList<AssignmentRole>()
    /**
     * Device addresses collected by phone searches only; cleared when a phone search starts at
     * index 0.
     */
    private val deviceAddresses: MutableList<Any> = ArrayList<Any>()

    /** Secondary constructor for the voice-request use case that delivers results through [VoiceRequestListener]. */
    constructor(
        context: Context,
        staffSearchRequestInterfaceVoice: VoiceRequestListener,
        loadingListener: LoadingListener?,
        userSearchListener: UserSearchListener?,
        rolesListener: RolesListener?,
        includeAssignmentRoles: Boolean
    ) : this(context, null, loadingListener, userSearchListener, rolesListener, includeAssignmentRoles) {
        this.voiceRequestListener = staffSearchRequestInterfaceVoice
    }

    /** Searches by full name, using [buildPatternBody] to construct the request. */
    fun searchByName(name: String, startIndex: Int) {
        // Loading is shown before the first request. enqueueSearch may later call searchPage for
        // more pages, which shows loading again.
        loadingListener?.showLoading()
        enqueueSearch(name, startIndex, buildPatternBody(name, startIndex))
    }

    /** Searches by phone number, using at most its last 6 digits. */
    fun searchByPhoneNumber(phoneNumber: String, startIndex: Int) {
        // Only the last six characters are kept: "5551234567" becomes "234567", while "12345" is
        // sent unchanged. Unlike the other searches, this path shows no searching or loading
        // state.
        val searchQuery = if (phoneNumber.length >= 6) phoneNumber.substring(phoneNumber.length - 6) else phoneNumber
        enqueuePhoneSearch(startIndex, buildPhoneBody(searchQuery, startIndex))
    }

    /** Runs [searchByCriteria] with all of its default arguments. */
    fun searchWithoutFilters() {
        // With every default in place, no explicit filter, no pattern and index 0, the body is
        // shaped only by the current SearchFilters selections.
        searchByCriteria()
    }

    /**
     * Searches staff-search using the supplied filter/criteria.
     *
     * When [startIndex] is 0, fetches the first page of results and recurses via
     * [CriteriaSearchCallback] until all pages are loaded.
     *
     * When [skipAffiliations] is true, the assigned organization IDs are
     * intentionally excluded.
     */
    fun searchByCriteria(
        filterIds: List<Any> = emptyList(),
        filterToBeAdded: String = "",
        startIndex: Int = 0,
        skipAffiliations: Boolean = false,
        pattern: String = ""
    ) {
        // Only the first page resets the collected users and roles and cancels the previous
        // request. Later pages come from CriteriaSearchCallback with a non-zero index and must
        // keep what was already gathered.
        if (startIndex == 0) {
            resultView?.showSearching()
            loadingListener?.showLoading()
            users.clear()
            assignmentRoles.clear()
            currentCall?.cancel()
        }

        // currentCall is replaced on every page, so cancelSearch can stop the page chain partway
        // through.
        currentCall = collaborationApi.getStaffSearch(
            buildCriteriaBody(filterIds, filterToBeAdded, startIndex, skipAffiliations, pattern)
        )
        currentCall?.enqueue(
            CriteriaSearchCallback(startIndex, this, filterIds, filterToBeAdded, pattern)
        )
    }

    /** Variant of [searchPage] with a start index of 0. */
    fun searchByPattern(pattern: String?) {
        searchPage(pattern)
    }

    /**
     * Searches using the generic organization body and registers a callback.
     * [startIndex] defaults to 0 for first-page calls.
     */
    fun searchPage(pattern: String?, startIndex: Int = 0) {
        // Runs for every page, including follow-up pages that enqueueSearch requests, so
        // showSearching and showLoading are called again for each one.
        resultView?.showSearching()
        loadingListener?.showLoading()
        enqueueSearch(pattern, startIndex, buildOrganizationBody(pattern, startIndex))
    }

    /** Searches for users by their [userIds] and delivers results through [UserSearchListener]. */
    fun searchByUserIds(
        userIds: List<Any>,
        assignmentRolesInMessages: Set<Any>,
        collaborationOnly: Boolean
    ) {
        // A single request at index 0 built by UiUtils.buildUserOrRoleSearch; no further pages are
        // requested here.
        resultView?.showSearching()
        currentCall = collaborationApi.getStaffSearch(
            UiUtils.buildUserOrRoleSearch(userIds, assignmentRolesInMessages, 0)
        )
        currentCall?.enqueue(object : Callback<StaffSearchResult> {
            override fun onResponse(
                call: Call<StaffSearchResult>,
                response: Response<StaffSearchResult>
            ) {
                if (response.isSuccessful) {
                    AppLogger.logger.info("Staff search request was successful.")
                    val serviceUsers: MutableList<User> = ArrayList()

                    val result = response.body()
                    if (result != null) {
                        // Cleared only when a body arrived, so a successful response with no body
                        // leaves the previous unit users and skips the listener call.
                        unitUsers.clear()
                        for (entry in result.getUsers()) {
                            // collaborationOnly picks the list: service users are saved to Realm,
                            // and otherwise users go to unitUsers for the listener. In
                            // collaboration mode the listener therefore receives an empty
                            // unitUsers list.
                            if (collaborationOnly) {
                                serviceUsers.add(User(entry.getUser()))
                            } else {
                                unitUsers.add(CommonUser(entry.getUser()))
                            }
                        }

                        // Saving happens only in collaboration mode and only when there is at
                        // least one user or one assignment role to write.
                        if (collaborationOnly && (serviceUsers.isNotEmpty() || (result.getAssignmentRoles() != null && !result.getAssignmentRoles()
                                .isEmpty()))
                        ) {
                            response.body()?.getAssignmentRoles()?.forEach {
                                // An assignment role with no user ids is also turned into a User
                                // built from the role's id, name, voice number, organization and
                                // role-chat flag, so it is saved next to the people.
                                if (it.getAssignmentRole().getUserIds()?.isEmpty()!!) {
                                    serviceUsers.add(
                                        User(
                                            it.getAssignmentRole().getId()!!,
                                            it.getAssignmentRole().getName(),
                                            it.getAssignmentRole().getVoiceNumber(),
                                            it.getAssignmentRole().getOrganization(),
                                            it.getAssignmentRole().getAllowRoleChat()
                                        )
                                    )
                                }
                            }
                            saveResultsToDb(serviceUsers, result.getAssignmentRoles())
                        }
                        userSearchListener?.onUsersFound(unitUsers)
                    }
                } else if (!call.isCanceled) {
                    AppLogger.logger.error(
                        "Staff search by user ids failed with response code: "
                                + response.code()
                    )
                    userSearchListener?.onSearchFailed()
                    // The HTTP status code is passed on so UiUtils.handleRequestError can react to
                    // it; the transport-failure path below passes 0.
                    handleFailure(collaborationOnly, response.code())
                }
            }

            override fun onFailure(call: Call<StaffSearchResult>, error: Throwable) {
                if (!call.isCanceled) {
                    AppLogger.logger.error(
                        "Staff search by user ids failed with exception: " + error.message
                    )
                    userSearchListener?.onSearchFailed()
                    handleFailure(collaborationOnly, 0)
                }
            }
        })
    }

    /** Cancels whatever staff-search call is currently in flight, if any. */
    fun cancelSearch() {
        currentCall?.cancel()
    }

    /**
     * Searches for users by their [userIds] and delivers results through [UserDetailsListener].
     * When [addToResults] is true, the found users are also saved to the Realm database.
     */
    fun searchUserDetails(
        userIds: List<Any>,
        userDetailsListener: UserDetailsListener?,
        addToResults: Boolean
    ) {
        userDetailsListener?.onDetailsLoading()
        currentCall = collaborationApi.getStaffSearch(
            UiUtils.buildUserOrRoleSearch(userIds, setOf(), 0)
        )
        currentCall?.enqueue(UserDetailsCallback(userDetailsListener, this, addToResults))
    }

    /**
     * In collaboration mode it also ends the loading state and reports a roles error, since no
     * save will follow to do that. The request error is handled in both modes.
     */
    fun handleFailure(collaborationOnly: Boolean, code: Int) {
        if (collaborationOnly) {
            loadingListener?.hideLoading()
            rolesListener?.onRolesError()
        }
        UiUtils.handleRequestError(context, code)
    }

    /**
     * Returns early only when users is null and there are no roles. An empty but non-null users
     * list still opens a Realm, runs an empty transaction and notifies the listeners.
     */
    private fun saveResultsToDb(users: List<User>?, roles: List<AssignmentRole>?) {
        if (users == null && (roles == null || roles.isEmpty())) return

        // Opened on the calling thread and left open until the success or error callback of the
        // transaction closes it.
        val realm = RealmHelper.getRealm(context)

        val roleEntities = ArrayList<RealmModel>()
        if (roles != null && !roles.isEmpty()) {
            for (role in roles) {
                // The wrappers are unpacked to the objects from getAssignmentRole(), which are
                // what is written to Realm.
                roleEntities.add(role.getAssignmentRole())
            }
        }

        // The first lambda runs on a background thread with its own Realm instance. The success
        // and error lambdas are delivered back on the thread that started the transaction, and
        // each one closes the outer Realm.
        realm.executeTransactionAsync(
            { bgRealm -> saveToRealmInTransaction(users, roleEntities, bgRealm) },
            { onSaveComplete(users, this, roleEntities, realm) },
            { error -> handleSaveFailure(this, realm, error) }
        )
    }

    /**
     * Puts the explicit filter (filterName and filterIds) into UserFilter first, then each
     * SearchFilters category except the one named by filterName. The organization, role-type and
     * user-role filters are also mirrored into the legacy include object. For example, filterName
     * "RoleTypes" with ids [3, -1, "x"] yields RoleTypes [3, "x"] in both objects, plus any
     * selected organizations, user roles and availability.
     */
    private fun buildCriteriaBody(
        filterIds: List<Any>,
        filterName: String,
        startIndex: Int,
        skipAffiliations: Boolean,
        pattern: String?
    ): JsonObject {
        val body = JsonObject()
        if (!pattern.isNullOrEmpty()) {
            body.addProperty("Pattern", pattern)
            addMatchingFields(body)
        }
        val filter = JsonObject()
        var jsonFilterArray = JsonArray()
        val include = JsonObject()
        // For Availability, the ids are not copied. Only the HIDE_OFFLINE choice in the first
        // position produces the fixed array [0, 1, 3], and Availability is never mirrored into
        // include.
        if (filterName == "Availability") {
            if (filterIds.isNotEmpty() && filterIds[0] == Constants.Availability.HIDE_OFFLINE.id) {
                jsonFilterArray.add(0)
                jsonFilterArray.add(1)
                jsonFilterArray.add(3)
            }
        } else {
            for (id in filterIds) {
                // Int -1 is dropped, strings are kept as they are, and ids of any other type are
                // ignored.
                if (id is Int && id != -1) jsonFilterArray.add(id)
                if (id is String) jsonFilterArray.add(id)
            }
        }
        if (!jsonFilterArray.isEmpty()) {
            filter.add(filterName, jsonFilterArray)
            if (filterName == "AffiliatedOrAssignedOrganizationIds") include.add(
                "OrganizationIds", jsonFilterArray
            )
            if (filterName == "RoleTypes") include.add("RoleTypes", jsonFilterArray)
            if (filterName == "UserRoleIds") include.add("UserRoleIds", jsonFilterArray)
            // A fresh array is needed because the previous one is now held by both filter and
            // include, so appending to it would change those entries too.
            jsonFilterArray = JsonArray()
        }
        // Skipped when the explicit filter already is the organization filter, so the caller's ids
        // are not replaced by the global selection.
        if (!SearchFilters.selectedOrganizationIds().isEmpty() && filterName != "AffiliatedOrAssignedOrganizationIds") {
            for (id: Int? in SearchFilters.selectedOrganizationIds()) {
                jsonFilterArray.add(id)
            }
            filter.add("AffiliatedOrAssignedOrganizationIds", jsonFilterArray)
            include.add("OrganizationIds", jsonFilterArray)
            jsonFilterArray = JsonArray()
        }
        // Writes to the same key as the selected organizations, so when both sets are non-empty
        // this entry replaces the one written just above.
        if (!skipAffiliations && !SearchFilters.assignedOrganizationIds()
                .isEmpty() && filterName != "AffiliatedOrAssignedOrganizationIds"
        ) {
            for (assignedOrganizationId: Int? in SearchFilters.assignedOrganizationIds()) {
                jsonFilterArray.add(assignedOrganizationId)
            }
            filter.add("AffiliatedOrAssignedOrganizationIds", jsonFilterArray)
            include.add("OrganizationIds", jsonFilterArray)
            jsonFilterArray = JsonArray()
        }
        if (!SearchFilters.roleTypes().isEmpty() && !"RoleTypes".contentEquals(filterName)) {
            for (item: FilterItem in SearchFilters.roleTypes()) {
                jsonFilterArray.add(item.id)
            }
            filter.add("RoleTypes", jsonFilterArray)
            include.add("RoleTypes", jsonFilterArray)
            jsonFilterArray = JsonArray()
        }
        if (!SearchFilters.userRoleIds()
                .isEmpty() && !"UserRoleIds".contentEquals(filterName)
        ) {
            for (item: FilterItem in SearchFilters.userRoleIds()) {
                jsonFilterArray.add(item.id)
            }
            filter.add("UserRoleIds", jsonFilterArray)
            include.add("UserRoleIds", jsonFilterArray)
            jsonFilterArray = JsonArray()
        }
        // Only the first availability selection is checked; HIDE_OFFLINE there adds the same [0,
        // 1, 3] array as the explicit case.
        if (!SearchFilters.availabilityFilters().isEmpty()
            && !"Availability".contentEquals(filterName) && (SearchFilters.availabilityFilters().get(0).id == Constants.Availability.HIDE_OFFLINE.id)
        ) {
            jsonFilterArray.add(0)
            jsonFilterArray.add(1)
            jsonFilterArray.add(3)
            filter.add("Availability", jsonFilterArray)
        }
        // UserFilter is left out when nothing was selected; buildOrganizationBody always adds it,
        // even when it is empty.
        if (filter.size() != 0) body.add("UserFilter", filter)
        // The page index and includeAssignmentRoles are handed to the shared option setup, so
        // paging and role inclusion match the other pattern-based bodies.
        UiUtils.applyStaffSearchOptions(body, false, startIndex, true, includeAssignmentRoles)
        include.addProperty(CommonConstants.LEGACY_FILTER_FLAG_KEY, true)
        body.add(CommonConstants.LEGACY_FILTER_KEY, include)
        return body
    }

    /**
     * No filters at all. The pattern is left out when it is null or empty, but the matching fields
     * are always sent, and the legacy flag is set to true.
     */
    private fun buildPatternBody(pattern: String?, startIndex: Int): JsonObject {
        val body = JsonObject()
        if ((pattern?.length ?: 0) > 0) body.addProperty("Pattern", pattern)
        addMatchingFields(body)
        UiUtils.applyStaffSearchOptions(body, false, startIndex, true, includeAssignmentRoles)
        val include = JsonObject()
        include.addProperty(CommonConstants.LEGACY_FILTER_FLAG_KEY, true)
        body.add(CommonConstants.LEGACY_FILTER_KEY, include)
        return body
    }

    /**
     * Sets every include option directly instead of using UiUtils.applyStaffSearchOptions.
     * BatchCount 100 matches the 100-per-page step used elsewhere, and the legacy flag is false,
     * unlike the pattern and criteria bodies.
     */
    private fun buildPhoneBody(pattern: String?, startIndex: Int): JsonObject {
        val body = JsonObject()
        if ((pattern?.length ?: 0) > 0) body.addProperty("Pattern", pattern)

        val jsonFilterArray = JsonArray()
        jsonFilterArray.add(StaffSearchMatchingField.VoiceNumber.value)
        body.add("UseMatchingFields", jsonFilterArray)
        body.addProperty("IncludeUsers", true)
        body.addProperty("IncludeDevices", true)
        body.addProperty("IncludeAssignmentInformation", true)
        body.addProperty("IncludeAssignmentRoles", includeAssignmentRoles)
        body.addProperty("IncludeTeamInformation", false)
        body.addProperty("IncludeTeamAncestors", false)
        body.addProperty("IncludeVoiceAndMessagingNumbers", true)
        body.addProperty("IncludeAvailabilityDetails", false)
        body.addProperty("IncludeUserCapabilities", true)
        body.addProperty("Index", startIndex)
        body.addProperty("BatchCount", 100)

        val include = JsonObject()
        include.addProperty(CommonConstants.LEGACY_FILTER_FLAG_KEY, false)
        body.add(CommonConstants.LEGACY_FILTER_KEY, include)
        return body
    }

    /**
     * Reports each returned user separately to the details listener and, when addToResults is set,
     * saves it to Realm.
     */
    private class UserDetailsCallback(
        private val listener: UserDetailsListener?,
        private val searchCall: StaffSearchApiCall,
        private val addToResults: Boolean
    ) : Callback<StaffSearchResult> {
        override fun onResponse(
            call: Call<StaffSearchResult>,
            response: Response<StaffSearchResult>
        ) {
            if (response.isSuccessful) {
                val result = response.body()
                if ((result != null)) result.getUsers()?.forEach {
                    // A new one-element list is built for each user, so N users lead to N separate
                    // Realm opens and async transactions, and N onResultsSaved calls.
                    val usersList: MutableList<User> = ArrayList()
                    val myUser = User(it.getUser())
                    if (addToResults) {
                        usersList.add(myUser)
                        saveResults(searchCall, usersList, ArrayList())
                    }
                    listener?.onUserDetails(myUser)
                }
            } else if (!call.isCanceled) {
                AppLogger.logger.error(
                    "StaffSearchGetMyUserDetails failed with response code: " + response.code()
                )
                listener?.onDetailsError()
                UiUtils.handleRequestError(searchCall.context, 0)
            }
        }

        override fun onFailure(call: Call<StaffSearchResult>, error: Throwable) {
            if (!call.isCanceled) {
                AppLogger.logger.error(
                    "StaffSearchGetMyUserDetails failed with exception: " + error.message
                )
                listener?.onDetailsError()
                UiUtils.handleRequestError(searchCall.context, 0)
            }
        }
    }

    /**
     * Keeps the original search arguments so the next page can be requested with the same filter,
     * filter name and pattern.
     */
    private class CriteriaSearchCallback(
        private val startIndex: Int,
        private val searchCall: StaffSearchApiCall,
        private val filterIds: List<Any>,
        private val filterToBeAdded: String,
        private val pattern: String
    ) : Callback<StaffSearchResult> {
        override fun onResponse(
            call: Call<StaffSearchResult>,
            response: Response<StaffSearchResult>
        ) {
            if (response.isSuccessful) {
                val result = response.body()?.getUserTotalCount()!!
                // The last page is the one where the total fits within startIndex + 100. With a
                // total of 250, index 0 requests 100, index 100 requests 200, and index 200
                // finishes.
                if (result <= startIndex + 100) {
                    response.body()?.getUsers()?.let { getUsers(searchCall).addAll(it) }
                    response.body()?.getAssignmentRoles()?.let { getAssignmentRoles(searchCall).addAll(it) }

                    // On the last page users and assignment roles are appended. The assignment
                    // roles saved and shown are those gathered from all pages.
                    if (!getAssignmentRoles(searchCall).isEmpty()) {
                        // Only the gathered roles are saved here; users from this search are
                        // passed to the view but not written to Realm.
                        saveResults(searchCall, emptyList(), getAssignmentRoles(searchCall))
                    }
                    searchCall.resultView?.showResults(
                        getUsers(searchCall),
                        getAssignmentRoles(searchCall)
                    )
                    // Only users are reset here; assignmentRoles keeps the gathered roles until
                    // the next first-page criteria search clears it.
                    getUsers(searchCall).clear()
                    return
                }

                response.body()?.getUsers()?.let { getUsers(searchCall).addAll(it) }
                response.body()?.getAssignmentRoles()?.let { getAssignmentRoles(searchCall).addAll(it) }
                // A non-zero index makes searchByCriteria skip clearing and cancelling, so this
                // page's data carries into the next.
                searchCall.searchByCriteria(
                    filterIds,
                    filterToBeAdded,
                    startIndex + 100,
                    false,
                    pattern
                )
            } else if (!call.isCanceled) {
                AppLogger.logger.error(
                    "Staff search by criteria failed with response code: " + response.code()
                )
                searchCall.resultView?.showEmpty()
                searchCall.loadingListener?.hideLoading()
                UiUtils.handleRequestError(searchCall.context, 0)
            }
        }

        override fun onFailure(call: Call<StaffSearchResult>, error: Throwable) {
            if (!call.isCanceled) {
                AppLogger.logger.error(
                    "Staff search by criteria failed with exception: " + error.message
                )
                searchCall.resultView?.showEmpty()
                searchCall.loadingListener?.hideLoading()
                UiUtils.handleRequestError(searchCall.context, 0)
            }
        }
    }

    /**
     * Delivers results only through VoiceRequestListener and never requests another page.
     */
    private class PhoneSearchCallback(
        private val startIndex: Int,
        private val searchCall: StaffSearchApiCall
    ) : Callback<StaffSearchResult> {
        override fun onResponse(
            call: Call<StaffSearchResult>,
            response: Response<StaffSearchResult>
        ) {
            if (response.isSuccessful) {
                val result = response.body()
                if ((result != null)) {
                    // A total at or below startIndex means nothing is left at this offset, which
                    // is reported as no results.
                    if (result.getUserTotalCount() > startIndex) {
                        // Appended to the shared lists, so the listener receives everything
                        // gathered since the last index-0 phone search.
                        getUsers(searchCall).addAll(result.getUsers())
                        getDeviceAddresses(searchCall).addAll(result.getDeviceAddresses())
                        getVoiceRequestListener(searchCall)?.showResults(
                            getUsers(searchCall),
                            getDeviceAddresses(searchCall)
                        )
                    } else {
                        getVoiceRequestListener(searchCall)?.onNoResults()
                    }
                }
            } else if (!call.isCanceled) {
                reportFailure(response.code())
            }
        }

        override fun onFailure(call: Call<StaffSearchResult>, error: Throwable) {
            if (!call.isCanceled) {
                reportFailure(0)
            }
        }

        /**
         * Shared by the HTTP-error path, which passes the status code, and the exception path,
         * which passes 0.
         */
        private fun reportFailure(code: Int) {
            AppLogger.logger.error("Staff search failed with response code: $code")
            getVoiceRequestListener(searchCall)?.onNoResults()
            UiUtils.handleRequestError(searchCall.context, code)
        }
    }

    /**
     * Builds the body used by searchPage. Affiliated organizations take precedence over assigned
     * ones, and only one of the two is sent. The other SearchFilters categories are always
     * included, and the include object gets no legacy flag here.
     */
    private fun buildOrganizationBody(pattern: String?, startIndex: Int): JsonObject {
        val body = JsonObject()
        if (!pattern.isNullOrEmpty()) body.addProperty("Pattern", pattern)
        val filter = JsonObject()
        val include = JsonObject()
        var jsonFilterArray = JsonArray()

        if (!SearchFilters.affiliatedOrganizationIds().isEmpty()) {
            for (id: Int? in SearchFilters.affiliatedOrganizationIds()) {
                jsonFilterArray.add(id)
            }
            filter.add("AffiliatedOrAssignedOrganizationIds", jsonFilterArray)
            include.add("OrganizationIds", jsonFilterArray)
            jsonFilterArray = JsonArray()
        } else if (!SearchFilters.assignedOrganizationIds().isEmpty()) {
            for (assignedOrganizationId: Int? in SearchFilters.assignedOrganizationIds()) {
                jsonFilterArray.add(assignedOrganizationId)
            }
            filter.add("AffiliatedOrAssignedOrganizationIds", jsonFilterArray)
            include.add("OrganizationIds", jsonFilterArray)
            jsonFilterArray = JsonArray()
        }
        if (!SearchFilters.roleTypes().isEmpty()) {
            for (item: FilterItem in SearchFilters.roleTypes()) {
                jsonFilterArray.add(item.id)
            }
            filter.add("RoleTypes", jsonFilterArray)
            include.add("RoleTypes", jsonFilterArray)
            jsonFilterArray = JsonArray()
        }
        if (!SearchFilters.userRoleIds().isEmpty()) {
            for (item: FilterItem in SearchFilters.userRoleIds()) {
                jsonFilterArray.add(item.id)
            }
            filter.add("UserRoleIds", jsonFilterArray)
            include.add("UserRoleIds", jsonFilterArray)
            jsonFilterArray = JsonArray()
        }
        if (!SearchFilters.availabilityFilters().isEmpty() && (SearchFilters.availabilityFilters()
                .get(0).id == Constants.Availability.HIDE_OFFLINE.id)
        ) {
            jsonFilterArray.add(0)
            jsonFilterArray.add(1)
            jsonFilterArray.add(3)
            filter.add("Availability", jsonFilterArray)
        }

        body.add("UserFilter", filter)
        body.add(CommonConstants.LEGACY_FILTER_KEY, include)
        addMatchingFields(body)
        UiUtils.applyStaffSearchOptions(body, false, startIndex, true, includeAssignmentRoles)
        return body
    }

    /**
     * Sends FirstName, LastName, MiddleName, CompetenceTitleAbbreviation, CompetenceTitle,
     * RoleName and Organization, giving [0, 1, 2, 4, 5, 8, 7]. The other fields are not matched.
     */
    private fun addMatchingFields(body: JsonObject) {
        val jsonFilterArray = JsonArray()
        jsonFilterArray.add(StaffSearchMatchingField.FirstName.value)
        jsonFilterArray.add(StaffSearchMatchingField.LastName.value)
        jsonFilterArray.add(StaffSearchMatchingField.MiddleName.value)
        jsonFilterArray.add(StaffSearchMatchingField.CompetenceTitleAbbreviation.value)
        jsonFilterArray.add(StaffSearchMatchingField.CompetenceTitle.value)
        jsonFilterArray.add(StaffSearchMatchingField.RoleName.value)
        jsonFilterArray.add(StaffSearchMatchingField.Organization.value)
        body.add("UseMatchingFields", jsonFilterArray)
    }

    /**
     * Shared by searchByName and searchPage. Every page's users, plus roles without members turned
     * into users, are saved to Realm as they arrive. When more remain, the next page is always
     * requested through searchPage, so follow-up pages use buildOrganizationBody with the same
     * query.
     */
    private fun enqueueSearch(query: String?, startIndex: Int, body: JsonObject) {
        // Only a first-page request cancels the previous call; follow-up pages replace currentCall
        // without cancelling it.
        if (startIndex == 0) currentCall?.cancel()
        currentCall = collaborationApi.getStaffSearch(body)
        currentCall?.enqueue(object : Callback<StaffSearchResult> {
            override fun onResponse(
                call: Call<StaffSearchResult>,
                response: Response<StaffSearchResult>
            ) {
                if (response.isSuccessful) {
                    val serviceUsers: MutableList<User> = ArrayList()

                    val result = response.body()
                    if (result != null) {
                        // With a total of 230, index 0 and index 100 each save their page and ask
                        // for the next, and index 200 saves the last page without asking again.
                        if (startIndex + 100 < result.getUserTotalCount()) {
                            result.getUsers().forEach {
                                serviceUsers.add(User(it.getUser()))
                            }
                            response.body()?.getAssignmentRoles()?.forEach {
                                if (it.getAssignmentRole().getUserIds()?.isEmpty()!!) {
                                    serviceUsers.add(
                                        User(
                                            it.getAssignmentRole().getId()!!,
                                            it.getAssignmentRole().getName(),
                                            it.getAssignmentRole().getVoiceNumber(),
                                            it.getAssignmentRole().getOrganization(),
                                            it.getAssignmentRole().getAllowRoleChat()
                                        )
                                    )
                                }
                            }
                            saveResultsToDb(serviceUsers, result.getAssignmentRoles())
                            searchPage(query, startIndex + 100)
                        } else {
                            result.getUsers().forEach {
                                serviceUsers.add(User(it.getUser()))
                            }
                            response.body()?.getAssignmentRoles()?.forEach {
                                if (it.getAssignmentRole().getUserIds()?.isEmpty()!!) {
                                    serviceUsers.add(
                                        User(
                                            it.getAssignmentRole().getId()!!,
                                            it.getAssignmentRole().getName(),
                                            it.getAssignmentRole().getVoiceNumber(),
                                            it.getAssignmentRole().getOrganization(),
                                            it.getAssignmentRole().getAllowRoleChat()
                                        )
                                    )
                                }
                            }
                            saveResultsToDb(serviceUsers, result.getAssignmentRoles())
                        }
                    }
                } else if (!call.isCanceled) {
                    AppLogger.logger.error(
                        "staffSearchBySearchPatternAndUnits failed with response code: " + response.code()
                    )
                    resultView?.showEmpty()
                    loadingListener?.hideLoading()
                    UiUtils.handleRequestError(context, 0)
                }
            }

            override fun onFailure(call: Call<StaffSearchResult>, t: Throwable) {
                if (!call.isCanceled) {
                    AppLogger.logger.error(
                        "staffSearchBySearchPatternAndUnits failed with exception: " + t.message
                    )
                    resultView?.showEmpty()
                    loadingListener?.hideLoading()
                    UiUtils.handleRequestError(context, 0)
                }
            }
        })
    }

    /**
     * Resets the phone-search lists for a new search but, unlike enqueueSearch, does not cancel
     * the previous call before replacing currentCall.
     */
    private fun enqueuePhoneSearch(startIndex: Int, body: JsonObject) {
        if (startIndex == 0) {
            users.clear()
            deviceAddresses.clear()
        }
        currentCall = collaborationApi.getStaffSearch(body)
        currentCall?.enqueue(PhoneSearchCallback(startIndex, this))
    }
}
