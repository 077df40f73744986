/*
 * Declares Realm getter and setter pairs for a predefined message record's id, label, message and
 * title, plus a RealmList of Integer organization ids.
 */
package io.realm;

public interface com_ralvenex_collaboration_chat_models_chat_PredefinedMessageRealmProxyInterface {
    public Integer realmGet$id();
    public String realmGet$label();
    public String realmGet$message();
    public String realmGet$title();
    public RealmList<Integer> realmGet$organizationIds();
    public void realmSet$id(Integer value);
    public void realmSet$label(String value);
    public void realmSet$message(String value);
    public void realmSet$title(String value);
    public void realmSet$organizationIds(RealmList<Integer> value);
}
