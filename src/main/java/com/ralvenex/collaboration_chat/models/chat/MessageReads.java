/*
 * Pairs a user id with a read time, both fixed at construction or by Gson from UserId and
 * ReadTime, while the matching User object is attached later through setUser.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.ralvenex.collaboration_chat.models.users.User;
import com.google.gson.annotations.SerializedName;

public final class MessageReads {
    @SerializedName("UserId")
    private final int userId;

    @SerializedName("ReadTime")
    private final long readTime;

    /**
     * Not mapped from JSON, so it is null until setUser is called.
     */
    private User user;

    public MessageReads(final int userId, final long readTime) {
        this.userId = userId;
        this.readTime = readTime;
    }

    public final long getReadTime() {
        return this.readTime;
    }

    public final User getUser() {
        return this.user;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUser(final User user) {
        this.user = user;
    }
}
