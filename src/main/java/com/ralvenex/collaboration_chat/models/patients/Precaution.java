/*
 * Read-only precaution entry from JSON, a display text with its type, filled by Gson through
 * SerializedName keys.
 */
package com.ralvenex.collaboration_chat.models.patients;

import com.google.gson.annotations.SerializedName;

public class Precaution {

    @SerializedName("Text")
    private String mText;

    @SerializedName("Type")
    private String mType;

    public String getText() {
        return mText;
    }

    public String getType() {
        return mType;
    }

}
