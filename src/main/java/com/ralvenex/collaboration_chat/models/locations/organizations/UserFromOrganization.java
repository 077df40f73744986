/*
 * Gson reads this Realm-stored user from JSON; the id is the primary key, so Realm keeps one row
 * per id.
 */
package com.ralvenex.collaboration_chat.models.locations.organizations;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user listed under an organization.
 */
public class UserFromOrganization extends RealmObject {
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;
}
