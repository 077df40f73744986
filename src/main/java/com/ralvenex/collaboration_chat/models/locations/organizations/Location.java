/*
 * Persists one location node received as JSON, mapping each capitalized JSON key onto a field that
 * Realm stores. A location points to its parent by the parentId number and holds its children in
 * the locations list of the same type, so the tree can be walked in either direction. The three
 * public getters read through the realmGet$ accessors rather than the fields, which lets a
 * Realm-managed proxy answer from the database. The remaining realmGet$/realmSet$ pairs implement
 * the proxy interface, one pair per field.
 */
package com.ralvenex.collaboration_chat.models.locations.organizations;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A location (site, floor, room or bed) of an organization; locations nest through locations.
 */
public class Location extends RealmObject implements com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface {
    /**
     * Primary key for Realm, so a stored location is identified by this id.
     */
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    /**
     * Id of the enclosing location as a plain number, not a link; it stays null when the JSON
     * omits ParentId.
     */
    @SerializedName("ParentId")
    private Integer parentId;
    @SerializedName("Kind")
    private String kind;
    @SerializedName("SiteId")
    private Integer siteId;
    @SerializedName("PrimaryOrganization")
    private Integer primaryOrganization;
    @SerializedName("CurrentOrganization")
    private Integer currentOrganization;
    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("Timestamp")
    private String timestamp;
    @SerializedName("Comment")
    private String comment;
    @SerializedName("Name")
    private String name;
    @SerializedName("ShortDescription")
    private String shortDescription;
    @SerializedName("ExternalIdentifier")
    private String externalIdentifier;
    /**
     * Nested child locations of the same type, which lets Gson and Realm take in a whole subtree
     * from one JSON object.
     */
    @SerializedName("Locations")
    private RealmList<Location> locations;

    /**
     * Runs for plain and proxy instances alike, but only a proxy gets its object context injected,
     * so plain objects that Gson builds stay unmanaged.
     */
    public Location() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$parentId so that a managed proxy's override supplies the stored value.
     */
    public Integer getParentId() {
        return realmGet$parentId();
    }

    public Integer getCurrentOrganization() {
        return realmGet$currentOrganization();
    }

    public String getName() {
        return realmGet$name();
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
    public String realmGet$kind() {
        return kind;
    }

    @Override
    public void realmSet$kind(String value) {
        this.kind = value;
    }

    @Override
    public Integer realmGet$siteId() {
        return siteId;
    }

    @Override
    public void realmSet$siteId(Integer value) {
        this.siteId = value;
    }

    @Override
    public Integer realmGet$primaryOrganization() {
        return primaryOrganization;
    }

    @Override
    public void realmSet$primaryOrganization(Integer value) {
        this.primaryOrganization = value;
    }

    @Override
    public Integer realmGet$currentOrganization() {
        return currentOrganization;
    }

    @Override
    public void realmSet$currentOrganization(Integer value) {
        this.currentOrganization = value;
    }

    @Override
    public String realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(String value) {
        this.timestamp = value;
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$shortDescription() {
        return shortDescription;
    }

    @Override
    public void realmSet$shortDescription(String value) {
        this.shortDescription = value;
    }

    @Override
    public String realmGet$externalIdentifier() {
        return externalIdentifier;
    }

    @Override
    public void realmSet$externalIdentifier(String value) {
        this.externalIdentifier = value;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it affect this location.
     */
    @Override
    public RealmList<Location> realmGet$locations() {
        return locations;
    }

    @Override
    public void realmSet$locations(RealmList<Location> value) {
        this.locations = value;
    }
}
