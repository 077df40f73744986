/*
 * Declares a realmGet$ and realmSet$ pair for each property of a location record. Scalar
 * properties are boxed Integer ids or String text, so any of them may be null. One property is a
 * RealmList of Location objects, which lets a location hold other locations.
 */
package io.realm;

import com.ralvenex.collaboration_chat.models.locations.organizations.Location;

public interface com_ralvenex_collaboration_chat_models_locations_organizations_LocationRealmProxyInterface {
    public String realmGet$externalIdentifier();
    public void realmSet$externalIdentifier(String value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * Both organization references are plain Integer values, not object links, so either may be
     * null independently.
     */
    public Integer realmGet$primaryOrganization();
    public void realmSet$primaryOrganization(Integer value);
    public Integer realmGet$currentOrganization();
    public void realmSet$currentOrganization(Integer value);
    public String realmGet$shortDescription();
    public void realmSet$shortDescription(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$timestamp();
    public void realmSet$timestamp(String value);
    /**
     * The element type is Location itself, so locations can nest through this list.
     */
    public RealmList<Location> realmGet$locations();
    public void realmSet$locations(RealmList<Location> value);
    public String realmGet$kind();
    public void realmSet$kind(String value);
    public Integer realmGet$siteId();
    public void realmSet$siteId(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Integer realmGet$parentId();
    public void realmSet$parentId(Integer value);
}
