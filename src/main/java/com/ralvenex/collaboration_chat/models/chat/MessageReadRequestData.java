/*
 * Copies a Message's id, last-modified time and last-modified-by into a Serializable object that
 * Gson writes as Id, LastModified and LastModifiedBy.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageReadRequestData implements Serializable {

    @Expose
    @SerializedName(value = "Id")
    private Integer mId;
    @Expose
    @SerializedName(value = "LastModified")
    private long mLastModified;
    @Expose
    @SerializedName(value = "LastModifiedBy")
    private String mLastModifiedBy;

    /**
     * Leaves every field at its default; Gson or the setters fill them.
     */
    @SuppressWarnings("unused")
    public MessageReadRequestData() {
    }

    /**
     * Takes a snapshot of the message, which must not be null; later changes to the message are
     * not reflected here.
     */
    public MessageReadRequestData(Message message) {
        this.mId = message.getId();
        this.mLastModified = message.getLastModified();
        this.mLastModifiedBy = message.getLastModifiedBy();
    }

    public Integer getId() {
        return mId;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public String getLastModifiedBy() {
        return mLastModifiedBy;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        mLastModifiedBy = lastModifiedBy;
    }
}
