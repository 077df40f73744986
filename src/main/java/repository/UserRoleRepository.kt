package repository

import app.roles.UserRole

/**
 * Loads the user roles offered as filters.
 */
interface UserRoleRepository {
    suspend fun getUserRoles(): List<UserRole>
}
