package app.staffsearch

import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentRole
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult

/**
 * Follows a staff search: started, failed, or a page of results (the users so far, the roles and
 * the total number of matching users).
 */
interface StaffSearchListener {

    fun onSearchStarted()

    fun onSearchFailed()

    fun onStaffSearchResult(users: List<UserFromStaffSearchResult>, roles: List<AssignmentRole>, totalCount: Int)
}
