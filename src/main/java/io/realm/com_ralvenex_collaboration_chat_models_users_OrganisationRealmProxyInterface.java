/*
 * Declares getter and setter pairs for the three Organisation fields, which both the model and its
 * proxy implement.
 */
package io.realm;

public interface com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface {
    String realmGet$mDepartmentName();

    Integer realmGet$mId();

    String realmGet$mName();

    void realmSet$mDepartmentName(String str);

    void realmSet$mId(Integer num);

    void realmSet$mName(String str);
}
