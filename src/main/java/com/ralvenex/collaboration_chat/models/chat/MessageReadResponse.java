/*
 * Adds a flag, read by Gson from ReadSuccessfullyUpdated, to the id and timestamps of
 * MessageResponse; it stays false if the field is absent.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.SerializedName;

public class MessageReadResponse extends MessageResponse {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("ReadSuccessfullyUpdated")
    private boolean statusUpdated;

    public boolean isStatusUpdated() {
        return statusUpdated;
    }
}
