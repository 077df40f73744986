/*
 * Declares a getter and setter pair for a nullable Integer id and a String name.
 */
package io.realm;

public interface com_ralvenex_collaboration_chat_models_locations_organizations_DeviceAddressFromOrganizationRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
