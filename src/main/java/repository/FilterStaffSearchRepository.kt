package repository

import app.roles.FilterUserTotalCount

/**
 * Counts the staff that a filter selection would return.
 */
interface FilterStaffSearchRepository {
    suspend fun getFilterUserTotalCount(filterIds: List<Int>, filterToBeAdded: String, excludeAffiliated: Boolean, pattern: String): FilterUserTotalCount
}
