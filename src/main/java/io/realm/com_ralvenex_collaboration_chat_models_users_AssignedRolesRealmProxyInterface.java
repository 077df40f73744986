package io.realm;

/**
 * Field accessors shared by unmanaged AssignedRoles instances and their managed proxies.
 */
public interface com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxyInterface {
    String realmGet$mName();

    Integer realmGet$mUserRoleId();

    void realmSet$mName(String str);

    void realmSet$mUserRoleId(Integer num);
}
