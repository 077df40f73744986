/*
 * Stores a message number with its capability string and a no-cache flag as a Realm-persistable
 * object, mapped by Gson from the keys Number, Capability and NoCache. Values come from the
 * setters or the three-argument constructor. Every write goes through a realmSet$ accessor, so a
 * Realm proxy can intercept it.
 */
package com.ralvenex.collaboration_chat.models.users;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class MessageNumber extends RealmObject
        implements com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface {

    @SerializedName("NoCache")
    private Boolean mNoCache;

    @SerializedName("Number")
    private String mNumber;

    @SerializedName("Capability")
    private String mCapability;

    public MessageNumber() { // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setCapability(String capability) {
        realmSet$mCapability(capability);
    }

    public void setNumber(String number) {
        realmSet$mNumber(number);
    }

    /**
     * Injects the Realm context before any write, as the no-argument constructor does. noCache has
     * no public setter, so it is written through its accessor and autoboxed from the boolean
     * argument.
     */
    public MessageNumber(String capability, boolean noCache, String number) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCapability(capability);
        realmSet$mNoCache(noCache);
        setNumber(number);
    }

    @Override
    public String realmGet$mCapability() {
        return mCapability;
    }

    @Override
    public Boolean realmGet$mNoCache() {
        return mNoCache;
    }

    @Override
    public String realmGet$mNumber() {
        return mNumber;
    }

    @Override
    public void realmSet$mCapability(String mCapability) {
        this.mCapability = mCapability;
    }

    @Override
    public void realmSet$mNoCache(Boolean mNoCache) {
        this.mNoCache = mNoCache;
    }

    @Override
    public void realmSet$mNumber(String mNumber) {
        this.mNumber = mNumber;
    }
}
