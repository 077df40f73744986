package io.realm;

/**
 * Field accessors shared by unmanaged GroupMessageSubscriber instances and their managed proxies.
 */
public interface com_ralvenex_collaboration_chat_models_groups_GroupMessageSubscriberRealmProxyInterface {
    Integer realmGet$affectedUserId();

    Integer realmGet$type();

    Integer realmGet$userId();

    void realmSet$affectedUserId(Integer num);

    void realmSet$type(Integer num);

    void realmSet$userId(Integer num);
}
