/*
 * Loads all user roles in one request. Paging criteria that start at index 0 with the largest Int
 * batch size are serialized to JSON and placed in the query of a v2/UserRoles path. Each returned
 * role is then copied into an app.roles.UserRole.
 */
package com.ralvenex.collaboration_chat.data

import repository.UserRoleRepository
import app.roles.UserRole
import app.sync.StaffSearchApi
import com.google.gson.JsonObject

class UserRoleRepositoryImpl(collaborationCoroutinesApi: StaffSearchApi) : UserRoleRepository{

    private val collaborationApi = collaborationCoroutinesApi

    private fun buildPagingCriteria(): String{

        val pageCriteria = JsonObject()
        pageCriteria.addProperty("Index", 0)
        // A batch count of Int.MAX_VALUE asks for every role in a single page, so no further pages
        // are fetched.
        pageCriteria.addProperty("BatchCount", Int.MAX_VALUE)

        return pageCriteria.toString()
    }

        override suspend fun getUserRoles(): List<UserRole> {

            val result: MutableList<UserRole> = ArrayList()

            val criteria = buildPagingCriteria()
            val url = "v2/UserRoles?criteria=$criteria"
            val userRoles = collaborationApi.getUserRoles(url).userRoles

            // An empty role list from the API gives an empty result.
            for (userRole in userRoles) {
                result.add(UserRole(userRole.id , userRole.inUseByUniteAssign, userRole.name, userRole.timestamp))
            }

            return result
    }
}
