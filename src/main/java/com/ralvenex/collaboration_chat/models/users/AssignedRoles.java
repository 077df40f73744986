/*
 * Holds one role assignment, a numeric role id and a display name, as a Realm-persistable object
 * whose fields Gson fills from the JSON keys UserRoleId and Name. The public getters and setters
 * call the realmGet$/realmSet$ accessors instead of touching the fields, so a Realm proxy subclass
 * that overrides those accessors can redirect reads and writes to stored data.
 */
package com.ralvenex.collaboration_chat.models.users;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AssignedRoles extends RealmObject
        implements com_ralvenex_collaboration_chat_models_users_AssignedRolesRealmProxyInterface {
    @SerializedName("UserRoleId")
    private Integer mUserRoleId;
    @SerializedName("Name")
    private String mName;

    /**
     * The injection runs only when this instance is a Realm proxy; a plain instance keeps its
     * values in its own fields.
     */
    public AssignedRoles() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$mName();
    }

    public void setName(String name) {
        realmSet$mName(name);
    }

    public Integer getUserRoleId() {
        return realmGet$mUserRoleId();
    }

    public void setUserRoleId(Integer userRoleId) {
        realmSet$mUserRoleId(userRoleId);
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public Integer realmGet$mUserRoleId() {
        return mUserRoleId;
    }

    @Override
    public void realmSet$mName(String mName) {
        this.mName = mName;
    }

    @Override
    public void realmSet$mUserRoleId(Integer mUserRoleId) {
        this.mUserRoleId = mUserRoleId;
    }
}
