/*
 * Holds an id, a last-modified time and a success flag that Gson maps from Id, LastModified and
 * DeliveredSuccessfullyUpdated; the setters let code build or adjust one without JSON.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.SerializedName;

public class MessageDeliveredResponse {

    @SerializedName("Id")
    private int mId;

    @SerializedName("LastModified")
    private long mLastModified;

    /**
     * Stays false when the JSON lacks the field, because Gson leaves the primitive default
     * untouched.
     */
    @SerializedName("DeliveredSuccessfullyUpdated")
    private boolean mDeliveredSuccessfully;

    public int getId() {
        return mId;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public boolean isDeliveredSuccessfully() {
        return mDeliveredSuccessfully;
    }

    public void setDeliveredSuccessfully(boolean deliveredSuccessfully) {
        mDeliveredSuccessfully = deliveredSuccessfully;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }

}
