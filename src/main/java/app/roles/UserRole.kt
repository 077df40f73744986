/*
 * Gson model of one user role, mapping capitalised JSON keys onto Kotlin properties.
 */
package app.roles

import com.google.gson.annotations.SerializedName

data class UserRole(
    @SerializedName("Id") val id: Int,
    @SerializedName("InUseByUniteAssign") val inUseByUniteAssign: Boolean,
    @SerializedName("Name") val name: String,
    @SerializedName("Timestamp") val timestamp: String
)
