/*
 * Stores one device address entry, an id and a name, that Gson fills from the JSON keys Id and
 * Name and Realm persists. Reads and writes go through the realmGet$/realmSet$ pairs of the Realm
 * proxy interface, so a managed proxy can serve stored values instead of these fields.
 */
package com.ralvenex.collaboration_chat.models.locations.organizations;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A device address listed under an organization.
 */
public class DeviceAddressFromOrganization extends RealmObject implements com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxyInterface {
    /**
     * Realm primary key: objects sharing an id map to one stored row.
     */
    @PrimaryKey
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;

    public DeviceAddressFromOrganization() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}
