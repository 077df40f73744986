/*
 * Read-only local note from JSON: its text plus the last-modified time, which is kept as an
 * unparsed string; Gson fills both fields.
 */
package com.ralvenex.collaboration_chat.models.patients;

import com.google.gson.annotations.SerializedName;

public class LocalNote {

    @SerializedName("LastModifiedTime")
    private String mLastModifiedTime;

    @SerializedName("Text")
    private String mText;

    public String getLastModifiedTime() {
        return mLastModifiedTime;
    }

    public String getText() {
        return mText;
    }

}
