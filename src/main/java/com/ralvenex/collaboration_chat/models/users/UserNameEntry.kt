package com.ralvenex.collaboration_chat.models.users

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Simple Realm object: the id corresponds to a user id and the name to the user name.
 */
open class UserNameEntry(@PrimaryKey var id: Int? = null, var name: String? = null): RealmObject(){

}
