/*
 * Gson fills the id, last-modified and received times from Id, LastModified and ReceivedTime;
 * MessageReadResponse extends this class to add its own flag.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Model to represent the basic properties of a server response for a chat object.
 */
public class MessageResponse {

    @SerializedName("Id")
    private int mId;

    @SerializedName("LastModified")
    private long mLastModified;

    /**
     * Zero if the reply omits ReceivedTime.
     */
    @SerializedName("ReceivedTime")
    private long mReceivedTime;

    public int getId() {
        return mId;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }

    public void setReceivedTime(long receivedTime) {
        mReceivedTime = receivedTime;
    }

    /**
     * The only setter for the id; there is no setId.
     */
    public void setmId(int id) {
        mId = id;
    }
}
