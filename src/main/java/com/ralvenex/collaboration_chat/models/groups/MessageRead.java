/*
 * Carries one user's delivery and read times for a group message, read from "UserId",
 * "DeliveredTime" and "ReadTime". These three values are final and set once by the constructor,
 * while the User object is attached later through setUser.
 */
package com.ralvenex.collaboration_chat.models.groups;

import com.ralvenex.collaboration_chat.models.users.User;
import com.google.gson.annotations.SerializedName;

public final class MessageRead {
    @SerializedName("DeliveredTime")
    private final long deliveredTime;
    @SerializedName("ReadTime")
    private final long readTime;
    @SerializedName("UserId")
    private final int userId;
    private User user;

    public MessageRead(int userId, long deliveredTime, long readTime) {
        this.userId = userId;
        this.deliveredTime = deliveredTime;
        this.readTime = readTime;
    }

    public final long getDeliveredTime() {
        return this.deliveredTime;
    }

    public final long getReadTime() {
        return this.readTime;
    }

    /**
     * Returns null until setUser has been called for this instance.
     */
    public final User getUser() {
        return this.user;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUser(User user) {
        this.user = user;
    }
}
