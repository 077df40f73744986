package app.roles

/**
 * Equality and hashing cover all four fields, including the timestamp string.
 */
data class UserRole(
    val id: Int,
    val inUseByUniteAssign: Boolean,
    val name: String,
    val timestamp: String
)
