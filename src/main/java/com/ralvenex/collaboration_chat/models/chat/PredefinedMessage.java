/*
 * Holds a predefined chat message (id, label, message text, title and a list of organization ids),
 * which Gson fills from JSON keys such as "Id" and "Message" and which Realm can store as a
 * RealmObject. Each public getter and setter goes through the matching realmGet$ or realmSet$
 * method instead of touching the field. A Realm proxy subclass overrides those methods, so on a
 * managed object the same calls read and write the database. On an unmanaged instance the realm
 * methods just return or assign the plain fields.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_ralvenex_collaboration_chat_models_chat_PredefinedMessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PredefinedMessage extends RealmObject
        implements com_ralvenex_collaboration_chat_models_chat_PredefinedMessageRealmProxyInterface {

    @SerializedName("Id")
    private Integer id;

    @SerializedName("Label")
    private String label;

    @SerializedName("Message")
    private String message;

    @SerializedName("OrganizationIds")
    private RealmList<Integer> organizationIds;

    @SerializedName("Title")
    private String title;

    /**
     * Only a Realm proxy instance has its object context injected at construction, before its
     * accessors are used; a directly constructed instance skips this branch and keeps plain field
     * storage.
     */
    public PredefinedMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return realmGet$id();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public String getMessage() {
        return realmGet$message();
    }

    /**
     * Returns what realmGet$organizationIds gives back; that method is declared with an untyped
     * RealmList, and this getter presents it as RealmList<Integer>.
     */
    public RealmList<Integer> getOrganizationIds() {
        return realmGet$organizationIds();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setOrganizationIds(RealmList<Integer> organizationIds) {
        realmSet$organizationIds(organizationIds);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public RealmList realmGet$organizationIds() {
        return organizationIds;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    /**
     * Accepts an untyped RealmList to match the proxy interface; setOrganizationIds is the typed
     * entry point that forwards here.
     */
    @Override
    public void realmSet$organizationIds(RealmList organizationIds) {
        this.organizationIds = organizationIds;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
