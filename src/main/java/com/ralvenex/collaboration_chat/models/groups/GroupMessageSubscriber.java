/*
 * Records one subscriber entry for a group message as three nullable integers: a user id, an
 * affected user id and a type code, mapped from the JSON keys "UserId", "AffectedUserId" and
 * "Type". The final public accessors delegate to realmGet$ and realmSet$, so a Realm proxy can
 * send them to the database. The class also implements Serializable, so instances can be passed as
 * Java-serialized objects.
 */
package com.ralvenex.collaboration_chat.models.groups;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_ralvenex_collaboration_chat_models_groups_GroupMessageSubscriberRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class GroupMessageSubscriber extends RealmObject implements Serializable,
        com_ralvenex_collaboration_chat_models_groups_GroupMessageSubscriberRealmProxyInterface {

    @SerializedName("AffectedUserId")
    private Integer affectedUserId;

    @SerializedName("Type")
    private Integer type;

    @SerializedName("UserId")
    private Integer userId;

    /**
     * Injects the object context only when this is a Realm proxy; a directly constructed instance
     * keeps plain fields.
     */
    public GroupMessageSubscriber() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Final, so the public getter itself cannot be overridden; a proxy changes behaviour through
     * realmGet$affectedUserId instead.
     */
    public final Integer getAffectedUserId() {
        return realmGet$affectedUserId();
    }

    public final Integer getType() {
        return realmGet$type();
    }

    public final Integer getUserId() {
        return realmGet$userId();
    }

    public final void setAffectedUserId(Integer affectedUserId) {
        realmSet$affectedUserId(affectedUserId);
    }

    public final void setType(Integer type) {
        realmSet$type(type);
    }

    public final void setUserId(Integer userId) {
        realmSet$userId(userId);
    }

    @Override
    public Integer realmGet$affectedUserId() {
        return affectedUserId;
    }

    @Override
    public Integer realmGet$type() {
        return type;
    }

    @Override
    public Integer realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$affectedUserId(Integer affectedUserId) {
        this.affectedUserId = affectedUserId;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type = type;
    }

    @Override
    public void realmSet$userId(Integer userId) {
        this.userId = userId;
    }
}
