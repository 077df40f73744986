/*
 * Request body for sending a group's name, visibility and admin and member ids. It is built empty
 * or copied from a Group, and kind starts at 3.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GroupBodyRequest : Serializable {

    @SerializedName("Kind")
    var kind: Int = 3

    @SerializedName("Public")
    var `public`: Boolean = false

    @SerializedName("Name")
    var name: String? = null

    constructor()

    /**
     * The Group must have both id lists set, because the !! operator throws if either is null.
     */
    constructor(group: Group) : this() {
        name = group.name
        kind = 3
        `public` = group.isPublic
        adminIds = group.adminIds!!
        memberIds = group.memberIds!!
    }

    /**
     * Only the Group constructor assigns the id lists. After the no-argument constructor, reading
     * either one throws until it is set.
     */
    @SerializedName("AdminIds")
    lateinit var adminIds: List<Int>

    @SerializedName("MemberIds")
    lateinit var memberIds: List<Int>

}
