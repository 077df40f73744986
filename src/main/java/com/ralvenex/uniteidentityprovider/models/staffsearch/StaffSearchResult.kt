package com.ralvenex.uniteidentityprovider.models.staffsearch

/**
 * The answer of UserManagerService.svc/StaffSearch: one page of users, the assignment roles and
 * device addresses that matched, and the total number of matching users.
 */
class StaffSearchResult(
    val users: List<UserFromStaffSearchResult> = emptyList(),
    val assignmentRoles: List<AssignmentRole> = emptyList(),
    val deviceAddresses: List<Any> = emptyList(),
    val userTotalCount: Int = 0
)

/** One user entry of a staff search. */
class UserFromStaffSearchResult(val user: StaffSearchUser = StaffSearchUser())

/** One assignment role entry of a staff search. */
class AssignmentRole(val assignmentRole: StaffSearchAssignmentRoles = StaffSearchAssignmentRoles())
