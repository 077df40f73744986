/*
 * Declares the realmGet$ and realmSet$ accessor pairs through which Realm reads and writes a
 * stored organization record; every field is a String or a boxed Integer, so each can hold null.
 */
package io.realm;

public interface com_ralvenex_uniteidentityprovider_models_organizationmini_OrganizationMiniRealmProxyInterface {
    public String realmGet$externalIdentifier();
    public void realmSet$externalIdentifier(String value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$kind();
    public void realmSet$kind(String value);
    public Integer realmGet$parentId();
    public void realmSet$parentId(Integer value);
    public String realmGet$customKind();
    public void realmSet$customKind(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * The timestamp is kept as a String rather than a date type, so any parsing has to happen
     * outside these accessors.
     */
    public String realmGet$timestamp();
    public void realmSet$timestamp(String value);
}
