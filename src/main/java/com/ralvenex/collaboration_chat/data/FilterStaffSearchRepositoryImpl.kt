/*
 * Gets the number of staff that match a filter. It builds a criteria JsonObject with
 * NetworkStaffUtils from the arguments, sends it through StaffSearchApi, and wraps only the total
 * count in FilterUserTotalCount.
 */
package com.ralvenex.collaboration_chat.data

import repository.FilterStaffSearchRepository
import app.roles.FilterUserTotalCount
import app.sync.StaffSearchApi
import com.ralvenex.collaboration_chat.utils.NetworkStaffUtils
import com.google.gson.JsonObject

class FilterStaffSearchRepositoryImpl(
        collaborationCoroutinesApi: StaffSearchApi
) : FilterStaffSearchRepository {

    private val collaborationApi = collaborationCoroutinesApi

    override suspend fun getFilterUserTotalCount(filterIds: List<Int>, filterToBeAdded: String, excludeAffiliated: Boolean, pattern:  String): FilterUserTotalCount {

        val body: JsonObject = NetworkStaffUtils.buildFilterCriteria(filterIds, filterToBeAdded, 0, excludeAffiliated, pattern, true)
        // Any exception from the API call reaches the caller unhandled.
        val result = collaborationApi.getFilterStaffSearch(body)

        // Only userTotalCount is read from the response.
        return FilterUserTotalCount(result.userTotalCount)
    }
}
