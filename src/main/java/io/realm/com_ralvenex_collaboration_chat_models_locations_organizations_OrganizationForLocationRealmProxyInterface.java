/*
 * Declares a realmGet$ and realmSet$ pair for each property of an organization record. Scalar
 * properties are boxed Integer or String values. Four RealmList properties hold the organization's
 * locations, device addresses, children and users.
 */
package io.realm;

import com.ralvenex.collaboration_chat.models.locations.organizations.Child;
import com.ralvenex.collaboration_chat.models.locations.organizations.DeviceAddressFromOrganization;
import com.ralvenex.collaboration_chat.models.locations.organizations.Location;
import com.ralvenex.collaboration_chat.models.locations.organizations.UserFromOrganization;

public interface com_ralvenex_collaboration_chat_models_locations_organizations_OrganizationForLocationRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * The parent is stored as a numeric id rather than an object link, so it may be null.
     */
    public Integer realmGet$parentId();
    public void realmSet$parentId(Integer value);
    public String realmGet$kind();
    public void realmSet$kind(String value);
    public Integer realmGet$siteId();
    public void realmSet$siteId(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$timestamp();
    public void realmSet$timestamp(String value);
    /**
     * Uses the same Location element type that the location interface uses for its own nested
     * list.
     */
    public RealmList<Location> realmGet$locations();
    public void realmSet$locations(RealmList<Location> value);
    /**
     * Each collection is a RealmList typed to one model class, and its getter and setter use that
     * same element type.
     */
    public RealmList<DeviceAddressFromOrganization> realmGet$deviceAddresses();
    public void realmSet$deviceAddresses(RealmList<DeviceAddressFromOrganization> value);
    public RealmList<Child> realmGet$children();
    public void realmSet$children(RealmList<Child> value);
    public RealmList<UserFromOrganization> realmGet$mUserFromOrganizations();
    public void realmSet$mUserFromOrganizations(RealmList<UserFromOrganization> value);
}
