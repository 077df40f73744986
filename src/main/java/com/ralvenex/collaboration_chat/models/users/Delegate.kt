/*
 * Delegate user with a name and an id, stored in Realm and mapped from JSON; defaults on every
 * parameter allow the no-argument construction Realm needs.
 */
package com.ralvenex.collaboration_chat.models.users

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class Delegate(
    @SerializedName("Firstname")
    var firstName: String? = "",
    @SerializedName("Lastname")
    var lastName: String? = "",
    @SerializedName("UserId")
    var userId: Int = 0
) : RealmObject(), Serializable
