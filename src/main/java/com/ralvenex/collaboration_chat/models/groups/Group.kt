/*
 * A group stored in Realm under the key groupId and also filled by Gson from JSON. Admin and
 * member ids are nullable Realm lists. The helper methods report list sizes and the combined user
 * ids, treating a null list as empty.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable

open class Group(
    @SerializedName("AdminIds")
    var adminIds: RealmList<Int>? = null,

    @PrimaryKey
    @SerializedName("GroupId")
    var groupId: String? = "",

    @SerializedName("MemberIds")
    var memberIds: RealmList<Int>? = null,

    @SerializedName("Name")
    var name: String? = "",

    @SerializedName("Public")
    var isPublic: Boolean = false

) : RealmObject(), Serializable {

    /**
     * A null list gives 0 here instead of throwing.
     */
    fun getAdminIdsListSize(): Int {
        return if (adminIds != null && adminIds!!.isNotEmpty()) {
            adminIds!!.size
        } else {
            0
        }
    }

    fun getMemberIdsListSize(): Int {
        return if (memberIds != null && memberIds!!.isNotEmpty()) {
            memberIds!!.size
        } else {
            0
        }
    }

    /**
     * Members come first, then admins. An id in both lists appears twice: members [1,2] with
     * admins [2] give [1,2,2].
     */
    fun getUserIds(): List<Int> {
        return (memberIds ?: emptyList()) + (adminIds ?: emptyList())
    }

}
