/*
 * Stores one key/value pair that Gson reads from the JSON fields Key and Value and Realm persists
 * as a row, with the key as primary key so each key maps to a single stored row.
 */
package com.ralvenex.collaboration_chat.models.applications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ApplicationParameter extends RealmObject {

    @SerializedName("Key")
    @Expose
    @PrimaryKey
    private String key;
    @SerializedName("Value")
    @Expose
    private String value;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public ApplicationParameter() {
    }

    public ApplicationParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
