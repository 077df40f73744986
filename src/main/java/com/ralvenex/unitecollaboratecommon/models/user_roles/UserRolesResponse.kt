/*
 * A Gson model for one batch of user roles; JSON keys map through SerializedName, and every field
 * defaults to zero or an empty list.
 */
package com.ralvenex.unitecollaboratecommon.models.user_roles

import app.roles.UserRole
import com.google.gson.annotations.SerializedName

data class UserRolesResponse(
    @SerializedName("BatchCount") val batchCount: Int = 0,
    @SerializedName("Index") val index: Int = 0,
    @SerializedName("Result") val userRoles: List<UserRole> = listOf(),
    @SerializedName("TotalCount") val totalCount: Int = 0,
)
