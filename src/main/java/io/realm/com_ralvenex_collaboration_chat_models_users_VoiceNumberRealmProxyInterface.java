/*
 * Declares the realmGet$ and realmSet$ accessor pairs through which Realm reads and writes a
 * stored voice number, including its link to an Assignment object.
 */
package io.realm;

import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;

public interface com_ralvenex_collaboration_chat_models_users_VoiceNumberRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$number();
    public void realmSet$number(String value);
    /**
     * The only primitive field here, so it can never be null and holds false until set.
     */
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
    public String realmGet$unitRoleName();
    public void realmSet$unitRoleName(String value);
    public Boolean realmGet$noCache();
    public void realmSet$noCache(Boolean value);
    public Assignment realmGet$roleInformation();
    public void realmSet$roleInformation(Assignment value);
}
