/*
 * Stores a voice number as a Realm-persistable object, with its type, unit role name, default
 * flag, no-cache flag and role assignment, mapped by Gson from the matching JSON keys. Public
 * getters and setters go through the realmGet$/realmSet$ accessors so a Realm proxy can redirect
 * storage. The role assignment is reachable only through its accessors and Gson. Three
 * constructors build an empty object, a fully specified number, or a number on its own.
 */
package com.ralvenex.collaboration_chat.models.users;

import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class VoiceNumber extends RealmObject
        implements com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxyInterface {

    @SerializedName("NoCache")
    private Boolean noCache;

    @SerializedName("Number")
    private String number;

    @SerializedName("Type")
    private String type;

    @SerializedName("RoleInformation")
    private Assignment roleInformation;

    @SerializedName("UnitRoleName")
    private String unitRoleName;

    /**
     * Because this is a primitive, it reads false when never set or absent from the JSON, unlike
     * the boxed noCache, which stays null.
     */
    @SerializedName("IsDefault")
    private boolean isDefault;

    public VoiceNumber() { // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * May return null, since noCache is boxed and the one-argument constructor does not set it.
     */
    public Boolean getNoCache() {
        return realmGet$noCache();
    }

    public String getNumber() {
        return realmGet$number();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getUnitRoleName() {
        return realmGet$unitRoleName();
    }

    /**
     * Unlike getNoCache, this returns a primitive and is never null.
     */
    public boolean isDefault() {
        return realmGet$isDefault();
    }

    public void setDefault(boolean aDefault) {
        realmSet$isDefault(aDefault);
    }

    public void setNoCache(Boolean noCache) {
        realmSet$noCache(noCache);
    }

    public void setNumber(String number) {
        realmSet$number(number);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setUnitRoleName(String unitRoleName) {
        realmSet$unitRoleName(unitRoleName);
    }

    /**
     * Injects the Realm context before any write, then stores each argument through its setter;
     * roleInformation stays null.
     */
    public VoiceNumber(boolean noCache, String number, String type, String unitRoleName, boolean isDefault) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setNoCache(noCache);
        setNumber(number);
        setType(type);
        setUnitRoleName(unitRoleName);
        setDefault(isDefault);
    }

    /**
     * Sets only the number, so type, unitRoleName and noCache stay null and isDefault stays false.
     */
    public VoiceNumber(String number) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setNumber(number);
    }

    @Override
    public boolean realmGet$isDefault() {
        return isDefault;
    }

    @Override
    public Boolean realmGet$noCache() {
        return noCache;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public Assignment realmGet$roleInformation() {
        return roleInformation;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$unitRoleName() {
        return unitRoleName;
    }

    @Override
    public void realmSet$isDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void realmSet$noCache(Boolean noCache) {
        this.noCache = noCache;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$roleInformation(Assignment roleInformation) {
        this.roleInformation = roleInformation;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$unitRoleName(String unitRoleName) {
        this.unitRoleName = unitRoleName;
    }
}
