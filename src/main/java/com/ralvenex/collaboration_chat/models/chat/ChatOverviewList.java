/*
 * Carries an id and a last-modified timestamp read by Gson from Id and LastModified; there are no
 * setters, so values come only from deserialization, and the boxed id is null if Id is absent.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.SerializedName;

public class ChatOverviewList {

    @SerializedName("Id")
    private Integer mId;
    @SerializedName("LastModified")
    private long mLastModified;

    public Integer getId() {
        return mId;
    }

    public long getLastModified() {
        return mLastModified;
    }

}
