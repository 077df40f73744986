/*
 * Declares a getter and setter pair for each of the three MessageNumber fields, so the proxy code
 * can read and write any instance through one shared type.
 */
package io.realm;

public interface com_ralvenex_collaboration_chat_models_users_MessageNumberRealmProxyInterface {
    public String realmGet$mCapability();
    public void realmSet$mCapability(String value);
    public Boolean realmGet$mNoCache();
    public void realmSet$mNoCache(Boolean value);
    public String realmGet$mNumber();
    public void realmSet$mNumber(String value);
}
