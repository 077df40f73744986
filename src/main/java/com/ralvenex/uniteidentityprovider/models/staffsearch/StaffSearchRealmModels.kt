package com.ralvenex.uniteidentityprovider.models.staffsearch

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** An organization as the staff search names it. */
open class StaffSearchOrganization(var id: Int? = null, var name: String? = null) : RealmObject()

/** An assignment role (unit, location, on-call or other role) and the users who hold it. */
open class StaffSearchAssignmentRoles(
    @PrimaryKey var id: Int? = null,
    var name: String? = null,
    var assignmentRoleType: String? = null,
    var voiceNumber: String? = null,
    var organization: StaffSearchOrganization? = null,
    var userIds: RealmList<Int>? = null,
    var allowRoleChat: Boolean? = null
) : RealmObject()

/** The organizations and roles a user is assigned to, directly and in teams; keyed by user id. */
open class AssignmentInformation(
    @PrimaryKey var id: Long = 0,
    var assignedOrganizations: RealmList<AssignedOrganization>? = null,
    var assignments: RealmList<Assignment>? = null,
    var teamAssignments: RealmList<Assignment> = RealmList()
) : RealmObject()

/** An organization the user is assigned to. */
open class AssignedOrganization(var id: Int? = null) : RealmObject()

/** One role a user holds, with its organization and the locations it covers. */
open class Assignment(
    var assignmentRoleId: Int? = null,
    var allowRoleChat: Boolean = false,
    var roleName: String? = null,
    var roleType: Int? = null,
    var staffSearchOrganization: StaffSearchOrganization? = null,
    var staffSearchAssignmentLocationIds: RealmList<Int>? = null
) : RealmObject()

/** Licences of the user. */
open class UserCapabilities(
    var canUseSharedDeviceWithDeviceExtension: Boolean? = null,
    var hasCollaborationClaim: Boolean? = null,
    var hasCollaborateByod: Boolean? = null
) : RealmObject()
