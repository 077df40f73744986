/*
 * Describes one feature entry that Gson fills from JSON and Realm stores as a row. The primary key
 * is a separate field with no @Expose, so a Gson built to honor only exposed fields leaves it
 * unset, and the caller supplies it through the constructor or setFeaturePrimaryKey; the id alone
 * is not the key.
 */
package com.ralvenex.collaboration_chat.models.applications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Feature extends RealmObject {

    @PrimaryKey
    private String featurePrimaryKey;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Receiver")
    @Expose
    private String receiver;
    @Expose
    private boolean licensed;

    /**
     * No-argument constructor required by Realm.
     */
    public Feature() {
    }

    public Feature(String featurePrimaryKey, String id, String receiver, boolean licensed) {
        this.featurePrimaryKey = featurePrimaryKey;
        this.id = id;
        this.receiver = receiver;
        this.licensed = licensed;
    }

    public String getFeaturePrimaryKey() {
        return featurePrimaryKey;
    }

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public void setFeaturePrimaryKey(String featurePrimaryKey) {
        this.featurePrimaryKey = featurePrimaryKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicensed(boolean licensed) {
        this.licensed = licensed;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
