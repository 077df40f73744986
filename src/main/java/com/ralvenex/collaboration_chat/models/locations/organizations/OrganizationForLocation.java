/*
 * Persists an organization together with everything listed under it: its locations, child
 * organizations, users and device addresses, each held as a Realm list of another stored type.
 * Gson fills the fields from the capitalized JSON keys, and Realm stores the object with id as its
 * primary key. The public getId and getName read through the realmGet$ accessors so that a managed
 * proxy can answer from the database. All other access goes through the proxy-interface accessor
 * pairs.
 */
package com.ralvenex.collaboration_chat.models.locations.organizations;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * An organization with its locations, child organizations, users and device addresses.
 */
public class OrganizationForLocation extends RealmObject implements com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxyInterface {
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    /**
     * Parent organization id as a bare number; no link object is kept.
     */
    @SerializedName("ParentId")
    private Integer parentId;
    @SerializedName("Kind")
    private String kind;
    @SerializedName("SiteId")
    private Integer siteId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Timestamp")
    private String timestamp;
    @SerializedName("Comment")
    private String comment;
    /**
     * Reuses Location, so each entry can carry its own nested locations.
     */
    @SerializedName("Locations")
    private RealmList<Location> locations;
    /**
     * Child holds only an id and a name, so children listed here are not full organizations.
     */
    @SerializedName("Children")
    private RealmList<Child> children;
    /**
     * The JSON key is Users while the field is mUserFromOrganizations; the accessor pair is named
     * after the field, so renaming it means renaming realmGet$/realmSet$mUserFromOrganizations to
     * match the interface.
     */
    @SerializedName("Users")
    private RealmList<UserFromOrganization> mUserFromOrganizations;
    @SerializedName("DeviceAddresses")
    private RealmList<DeviceAddressFromOrganization> deviceAddresses;

    /**
     * Injects the Realm context only for proxy instances; objects that Gson creates through this
     * constructor stay unmanaged.
     */
    public OrganizationForLocation() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads via realmGet$id rather than the field so that a managed proxy's stored id is returned.
     */
    public Integer getId() {
        return realmGet$id();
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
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
    public RealmList<Location> realmGet$locations() {
        return locations;
    }

    @Override
    public void realmSet$locations(RealmList<Location> value) {
        this.locations = value;
    }

    @Override
    public RealmList<Child> realmGet$children() {
        return children;
    }

    @Override
    public void realmSet$children(RealmList<Child> value) {
        this.children = value;
    }

    /**
     * Returns the held list itself, so adding users through it changes this organization.
     */
    @Override
    public RealmList<UserFromOrganization> realmGet$mUserFromOrganizations() {
        return mUserFromOrganizations;
    }

    @Override
    public void realmSet$mUserFromOrganizations(RealmList<UserFromOrganization> value) {
        this.mUserFromOrganizations = value;
    }

    @Override
    public RealmList<DeviceAddressFromOrganization> realmGet$deviceAddresses() {
        return deviceAddresses;
    }

    @Override
    public void realmSet$deviceAddresses(RealmList<DeviceAddressFromOrganization> value) {
        this.deviceAddresses = value;
    }
}
