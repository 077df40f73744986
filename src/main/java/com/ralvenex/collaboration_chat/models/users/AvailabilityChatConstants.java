/*
 * Defines three int codes for chat availability, numbered 0 to 2: all chats allowed, urgent only,
 * and none, reachable statically or through the single INSTANCE.
 */
package com.ralvenex.collaboration_chat.models.users;

/**
 * Availability chat constants.
 */
public final class AvailabilityChatConstants {

    private AvailabilityChatConstants() {

    }

    public static final AvailabilityChatConstants INSTANCE = new AvailabilityChatConstants();

    public static final int ALLOW_CHAT_ALL = 0;
    public static final int ALLOW_CHAT_URGENT = 1;
    public static final int ALLOW_CHAT_NONE = 2;

}
