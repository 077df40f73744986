/*
 * Serves both as the Gson target for an organization's JSON and as a Realm-stored row.
 * SerializedName maps JSON keys such as "Id" and "ParentId" onto the fields, and id is the primary
 * key, so each id names one stored row. The public getters read through the realmGet$ accessors,
 * which a managed Realm proxy overrides to read from the database; on an unmanaged instance they
 * simply return the fields. The realmSet$ methods are the matching write side of the proxy
 * interface.
 */
package com.ralvenex.uniteidentityprovider.models.organizationmini;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_ralvenex_uniteidentityprovider_models_organizationmini_OrganizationMiniRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The short form of an organization (id, name, kind, parent), read from v2/Organizations/Mini and
 * stored by id.
 */
public class OrganizationMini extends RealmObject implements com_ralvenex_uniteidentityprovider_models_organizationmini_OrganizationMiniRealmProxyInterface {
    /**
     * The id is a nullable Integer, and as primary key it identifies the stored row for that
     * organization.
     */
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    @SerializedName("ParentId")
    private Integer parentId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Kind")
    private String kind;
    @SerializedName("CustomKind")
    private String customKind;
    @SerializedName("ExternalIdentifier")
    private String externalIdentifier;
    @SerializedName("Comment")
    private String comment;
    @SerializedName("Timestamp")
    private String timestamp;

    /**
     * Every constructor path runs this body, so a proxy instance gets its object context before
     * any field is touched; a plain instance skips the injection.
     */
    public OrganizationMini() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /** A node made up by the app, e.g. the "all from" entry of the organization tree. */
    public OrganizationMini(Integer parentId, String kind, Integer id, String name) {
        // Calling this() first keeps the proxy setup ahead of the four field assignments;
        // customKind, externalIdentifier, comment and timestamp stay null.
        this();
        this.parentId = parentId;
        this.kind = kind;
        this.id = id;
        this.name = name;
    }

    /**
     * Getters go through realmGet$ rather than reading the field directly, so that a managed proxy
     * can answer from the database.
     */
    public Integer getId() {
        return realmGet$id();
    }

    public Integer getParentId() {
        return realmGet$parentId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getKind() {
        return realmGet$kind();
    }

    public String getCustomKind() {
        return realmGet$customKind();
    }

    public String getExternalIdentifier() {
        return realmGet$externalIdentifier();
    }

    public String getComment() {
        return realmGet$comment();
    }

    public String getTimestamp() {
        return realmGet$timestamp();
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public Integer realmGet$parentId() {
        return parentId;
    }

    @Override
    public void realmSet$parentId(Integer value) {
        this.parentId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$kind() {
        return kind;
    }

    @Override
    public void realmSet$kind(String value) {
        this.kind = value;
    }

    @Override
    public String realmGet$customKind() {
        return customKind;
    }

    @Override
    public void realmSet$customKind(String value) {
        this.customKind = value;
    }

    @Override
    public String realmGet$externalIdentifier() {
        return externalIdentifier;
    }

    @Override
    public void realmSet$externalIdentifier(String value) {
        this.externalIdentifier = value;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public void realmSet$comment(String value) {
        this.comment = value;
    }

    @Override
    public String realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(String value) {
        this.timestamp = value;
    }
}
