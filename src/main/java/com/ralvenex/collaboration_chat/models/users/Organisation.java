/*
 * Represents an organisation with an id, a name and a department name as a Realm-persistable
 * object, filled by Gson from the keys Id, Name and DepartmentName. Getters and setters go through
 * the realmGet$/realmSet$ accessors so a Realm proxy can take over storage. The department name
 * has a public getter, but it can be set only through its accessor or by Gson.
 */
package com.ralvenex.collaboration_chat.models.users;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Organisation extends RealmObject
        implements com_ralvenex_collaboration_chat_models_users_OrganisationRealmProxyInterface {
    @SerializedName("DepartmentName")
    private String mDepartmentName;
    @SerializedName("Id")
    private Integer mId;
    @SerializedName("Name")
    private String mName;

    public Organisation() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getDepartmentName() {
        return realmGet$mDepartmentName();
    }

    /**
     * Unboxes the stored Integer to int, so an id must already be set, by Gson, setId or the
     * two-argument constructor, before this is called.
     */
    public int getId() {
        return realmGet$mId();
    }

    public String getName() {
        return realmGet$mName();
    }

    public void setId(Integer id) {
        realmSet$mId(id);
    }

    public void setName(String name) {
        realmSet$mName(name);
    }

    /**
     * Injects the Realm context before setting id and name; the department name stays null.
     */
    public Organisation(Integer id, String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(id);
        setName(name);
    }

    @Override
    public String realmGet$mDepartmentName() {
        return mDepartmentName;
    }

    @Override
    public Integer realmGet$mId() {
        return mId;
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public void realmSet$mDepartmentName(String mDepartmentName) {
        this.mDepartmentName = mDepartmentName;
    }

    @Override
    public void realmSet$mId(Integer mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mName(String mName) {
        this.mName = mName;
    }
}
