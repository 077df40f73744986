/*
 * Realm-stored record, filled by Gson from the Id and Name keys, holding a child organization's id
 * and name with no accessors.
 */
package com.ralvenex.collaboration_chat.models.locations.organizations;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A child organization listed under an organization.
 */
public class Child extends RealmObject {
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;
}
